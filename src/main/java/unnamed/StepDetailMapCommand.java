package unnamed;

/**
 * Command of a step's detail that shows the map of that step; its back command returns to the detail.
 */
final class StepDetailMapCommand extends MenuCommand2 {
    private final ItineraryScreen screen;
    private final CityList form;
    private final RouteResult route;
    private final ListSelection step;

    StepDetailMapCommand(ItineraryScreen screen, String label, Icon icon, CityList form, RouteResult route,
            ListSelection step) {
        super(label, icon);
        this.screen = screen;
        this.form = form;
        this.route = route;
        this.step = step;
    }

    public final void actionPerformed(ActionEvent e) {
        form.setExitTransition(null);
        ItineraryScreen.scheduleStep(screen, route, step.getStepNumber(), 0);
    }
}
