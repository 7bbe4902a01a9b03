package unnamed;

/**
 * Back command of a step's detail: shows the road map again.
 */
final class StepDetailBackCommand extends MenuCommand2 {
    private final ItineraryScreen screen;
    private final CityList form;
    private final RouteResult route;

    StepDetailBackCommand(ItineraryScreen screen, String label, Icon icon, CityList form, RouteResult route) {
        super(label, icon);
        this.screen = screen;
        this.form = form;
        this.route = route;
    }

    public final void actionPerformed(ActionEvent e) {
        form.setExitTransition((Ticker) null);
        ItineraryScreen.showMapView(screen, route);
    }
}
