/*
 * Builds the map view for one itinerary step away from the UI thread. run asks the owner's map
 * service for the step's map and stores its zoom level on the owner. It then creates the panel, a
 * map layer twice the screen size in each direction, and the back, view and zoom commands. Finally
 * it starts loading the map image from the returned address. The thread itself uses only the step
 * number; the step number, back target and route are all exposed through the static getters, and
 * the back command is created with this thread.
 */
package unnamed;

final class MapLoadThread extends Thread {
    private final int stepNumber;
    private final int backTarget;
    private final RouteResult route;
    private final ItineraryScreen owner;

    MapLoadThread(final ItineraryScreen owner, final int stepNumber, final int backTarget, final RouteResult route) {
        this.owner = owner;
        this.stepNumber = stepNumber;
        this.backTarget = backTarget;
        this.route = route;
    }

    /**
     * Interrupting only calls the owner's markPending with true; the thread keeps running.
     */
    public final void interrupt() {
        ItineraryScreen.markPending(owner, true);
    }

    public final void run() {
        try {
            final ServiceResponse mapInfo = owner.getMapService().open(ItineraryScreen.getTitleText(owner), stepNumber);
            // If the owner is busy by the time the service replies, the result is dropped and no
            // panel is built.
            if(ItineraryScreen.isBusy(owner))
                return;
            owner.zoomLevel = mapInfo.getLevel();
            final int length = mapInfo.getUrl().length();
            // Drops the first four characters and the last one around the address.
            final String url = mapInfo.getUrl().substring(4, length - 1);

            owner.mainPanel = owner.mapView.build(new CityList(), false);
            owner.mainPanel.setScrollable(false);
            owner.mainPanel.getTitleBar().setAlignment(4);
            owner.mainPanel.setExitTransition(Transition.create(1, false, 300));
            owner.mainPanel.setLayout(new EdgeLayout());
            owner.mainPanel.getTitleStyle().setFgColor(Color.themeColor);

            final MapViewListener listener = new MapViewListener(owner);
            // The icon is twice the screen's width and height, for example 480 by 640 for a 240 by
            // 320 screen.
            final int width = 2 * ScreenInfo.getInstance().getWidth();
            final int height = 2 * ScreenInfo.getInstance().getHeight();
            final Icon mapIcon = Icon.create(width, height, -1);
            owner.mapLayer = new MapView(mapIcon, listener, ItineraryScreen.getResources(owner));
            owner.mapLayer.setZoomLevel(owner.zoomLevel);

            owner.mainPanel.add("Center", owner.mapLayer);

            //Create a back button.
            final MapBackCommand backButton = new MapBackCommand(this, owner.backLabel, BaseSearchScreen.loadIcon("backIco", ItineraryScreen.getResourceBundle(owner)));
            owner.mainPanel.addCommand(backButton);
            owner.mainPanel.setBackCommand(backButton);

            owner.mainPanel.addCommand(ItineraryScreen.getMapView(owner));

            //If we can zoom-in, show the zoom-in button.
            if(owner.zoomLevel > 0)
                owner.mainPanel.addCommand(owner.createZoomInButton());

            //If we can zoom-out, show the zoom-out button.
            if(owner.zoomLevel < 9)
                owner.mainPanel.addCommand(owner.createZoomOutButton());

            // Checked after the panel is fully built: if the owner is done by now, the map image
            // load is never started.
            if(ItineraryScreen.isDone(owner))
                return;

            owner.startMapLoad(url, true);
        } catch(final Exception e) {
            owner.handleError(e);
        }
    }

    static ItineraryScreen getOwner(final MapLoadThread mapLoadThread) {
        return mapLoadThread.owner;
    }

    static int getBackTarget(final MapLoadThread mapLoadThread) {
        return mapLoadThread.backTarget;
    }

    static RouteResult getRoute(final MapLoadThread mapLoadThread) {
        return mapLoadThread.route;
    }

    static int getStepNumber(final MapLoadThread mapLoadThread) {
        return mapLoadThread.stepNumber;
    }
}
