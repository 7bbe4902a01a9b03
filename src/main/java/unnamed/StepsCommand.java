package unnamed;

/**
 * Command that shows the road map (the list of steps): from the route summary, and back from a step's detail.
 */
final class StepsCommand extends MenuCommand2 {
    private final ItineraryScreen screen;
    private final CityList form;
    private final RouteResult route;

    StepsCommand(ItineraryScreen screen, String label, Icon icon, CityList form, RouteResult route) {
        super(label, icon);
        this.screen = screen;
        this.form = form;
        this.route = route;
    }

    public final void actionPerformed(ActionEvent e) {
        form.setExitTransition(null);
        ItineraryScreen.showMapView(screen, route);
    }
}
