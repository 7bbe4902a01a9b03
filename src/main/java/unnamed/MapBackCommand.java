/*
 * Reads the screen, route, back target and step number from the MapLoadThread it was made with;
 * clearing the exit transition and setting the mode to "None" happen for every target, even one
 * the switch ignores.
 */
package unnamed;

/**
 * Back command of a route step map: returns to the step detail, the road map or the route summary.
 */
final class MapBackCommand extends MenuCommand2 {
    private final MapLoadThread owner;

    MapBackCommand(final MapLoadThread owner, final String label, final Icon menuIcon) {
        super(label, menuIcon);
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent actionEvent) {
        final ItineraryScreen screen = MapLoadThread.getOwner(owner);
        final RouteResult route = MapLoadThread.getRoute(owner);
        screen.mainPanel.setExitTransition(null);
        screen.selectedMode = "None";
        switch(MapLoadThread.getBackTarget(owner)) {
        case 0:
            // Step numbers count from 1 and the array from 0: step 3 shows getSteps()[2].
            ItineraryScreen.showStepDetail(screen, route, route.getSteps()[MapLoadThread.getStepNumber(owner) - 1]);
            break;
        case 1:
            ItineraryScreen.showMapView(screen, route);
            break;
        case 2:
            ItineraryScreen.showRouteSummary(screen, route);
            break;
        default:
            break;
        }
    }
}
