package unnamed;

/**
 * Back command of the road map: shows the route summary again.
 */
final class RoadMapBackCommand extends MenuCommand2 {
    private final ItineraryScreen screen;
    private final RouteResult route;

    RoadMapBackCommand(ItineraryScreen screen, String label, Icon icon, RouteResult route) {
        super(label, icon);
        this.screen = screen;
        this.route = route;
    }

    public final void actionPerformed(ActionEvent e) {
        ItineraryScreen.showRouteSummary(screen, route);
    }
}
