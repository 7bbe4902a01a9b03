package unnamed;

/**
 * Opens the map of the whole route when the route image is pressed.
 */
final class RouteImageListener implements ActionListener {
    private final ItineraryScreen screen;
    private final RouteResult route;

    RouteImageListener(ItineraryScreen screen, RouteResult route) {
        this.screen = screen;
        this.route = route;
    }

    public final void actionPerformed(ActionEvent e) {
        ItineraryScreen.scheduleUpdate(screen, route, 0, null, 0, 0);
    }
}
