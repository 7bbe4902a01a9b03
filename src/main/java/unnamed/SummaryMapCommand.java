package unnamed;

/**
 * Command of the route summary that opens the map of the whole route.
 */
final class SummaryMapCommand extends MenuCommand2 {
    private final ItineraryScreen screen;
    private final RouteResult route;

    SummaryMapCommand(ItineraryScreen screen, String label, Icon icon, RouteResult route) {
        super(label, icon);
        this.screen = screen;
        this.route = route;
    }

    public final void actionPerformed(ActionEvent e) {
        ItineraryScreen.scheduleUpdate(screen, route, 0, null, 0, 0);
    }
}
