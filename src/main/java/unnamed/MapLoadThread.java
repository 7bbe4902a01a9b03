package unnamed;

final class MapLoadThread extends Thread {
    private final int level;
    private final int count;
    private final MapItem item;
    private final MapScreen owner;

    MapLoadThread(final MapScreen owner, final int level, final int count, final MapItem item) {
        this.owner = owner;
        this.level = level;
        this.count = count;
        this.item = item;
    }

    public final void interrupt() {
        MapScreen.markPending(owner, true);
    }

    public final void run() {
        try {
            final MapInfo mapInfo = owner.getMapService().fetchMapInfo(MapScreen.getTitleText(owner), level);
            if(MapScreen.isBusy(owner))
                return;
            owner.zoomLevel = mapInfo.getZoomLevel();
            final int length = mapInfo.getUrl().length();
            // Drops the first four characters and the last one around the address.
            final String url = mapInfo.getUrl().substring(4, length - 1);

            owner.mapForm = owner.formFactory.createForm(new CityList(), false);
            owner.mapForm.setScrollable(false);
            owner.mapForm.getContentPane().setSpacing(4);
            owner.mapForm.setTransition(Transitions.slide());
            owner.mapForm.setLayout(new EdgeLayout());
            owner.mapForm.getTitleStyle().setColor(Color.DEFAULT);

            final MapViewListener listener = new MapViewListener(owner);
            final int width = 2 * Screen.getInstance().getWidth();
            final int height = 2 * Screen.getInstance().getHeight();
            final int savedWidth = width;
            final Icon mapIcon = Icon.create(width, height, -1);
            owner.mapCanvas = new MapCanvas(mapIcon, listener, MapScreen.getResources(owner));
            owner.mapCanvas.setZoomLevel(owner.zoomLevel);

            owner.mapForm.add((Object) "Center", (Widget) owner.mapCanvas);

            //Create a back button.
            final MapBackCommand backButton = new MapBackCommand(this, owner.backLabel, BaseSearchScreen.loadIcon("backIco", MapScreen.getResourceBundle(owner)));
            owner.mapForm.addCommand(backButton);
            owner.mapForm.setBackCommand(backButton);

            owner.mapForm.addCommand(MapScreen.getMapView(owner));

            //If we can zoom-in, show the zoom-in button.
            if(owner.zoomLevel > 0)
                owner.mapForm.addCommand(owner.getZoomInCommand());

            //If we can zoom-out, show the zoom-out button.
            if(owner.zoomLevel < 9)
                owner.mapForm.addCommand(owner.getZoomOutCommand());

            if(MapScreen.isDone(owner))
                return;

            owner.loadTiles(url, true);
        } catch(final Exception e) {
            owner.handleError(e);
        }
    }

    static MapScreen getOwner(final MapLoadThread mapLoadThread) {
        return mapLoadThread.owner;
    }

    static int getCount(final MapLoadThread mapLoadThread) {
        return mapLoadThread.count;
    }

    static MapItem getItem(final MapLoadThread mapLoadThread) {
        return mapLoadThread.item;
    }

    static int getLevel(final MapLoadThread mapLoadThread) {
        return mapLoadThread.level;
    }
}
