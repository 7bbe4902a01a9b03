package unnamed;

/**
 * Asks the route service for the route between the screen's start and arrival points and shows its summary.
 */
final class RouteSearchTask extends Thread {
    private final ItineraryScreen screen;

    RouteSearchTask(ItineraryScreen screen) {
        this.screen = screen;
    }

    public final void interrupt() {
        ItineraryScreen.markReady(screen, true);
    }

    public final void run() {
        try {
            RouteResult result = screen.getRouteService().fetchRoute(ItineraryScreen.getHeaderText(screen),
                    ItineraryScreen.getStartPoint(screen), ItineraryScreen.getArrivalPoint(screen),
                    ItineraryScreen.getRouteType(screen), ItineraryScreen.isAvoidToll(screen));
            if (ItineraryScreen.isReady(screen)) {
                return;
            }
            // each route brings its own overview image
            ItineraryScreen.setRouteImage(screen, ItineraryScreen.loadRouteImage(screen, result.getMapUrl()));
            ItineraryScreen.showRouteSummary(screen, result);
        } catch (Exception e) {
            screen.handleError(e);
        }
    }
}
