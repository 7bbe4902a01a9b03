/*
 * Opens the detail of the step chosen in the road map list, passing the route and the selected
 * ListSelection to ItineraryScreen.showStepDetail.
 */
package unnamed;

/**
 * Shows the detail of the step chosen in the road map.
 */
final class StepSelectionListener implements ActionListener {
    private final ItineraryScreen screen;
    private final CityList form;
    private final RouteResult route;
    private final Model stepList;

    StepSelectionListener(ItineraryScreen screen, CityList form, RouteResult route, Model stepList) {
        this.screen = screen;
        this.form = form;
        this.route = route;
        this.stepList = stepList;
    }

    public final void actionPerformed(ActionEvent e) {
        // With the exit transition cleared, ScreenInfo.show falls back to the next form's entry
        // transition, if it has one.
        form.setExitTransition(null);
        ItineraryScreen.showStepDetail(screen, route, (ListSelection) stepList.getSelectedItem());
    }
}
