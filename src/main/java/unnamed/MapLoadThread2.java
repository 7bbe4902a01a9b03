/*
 * Builds the owner's map screen on a background thread. It creates mainPanel and a MapView layer
 * and requests map data for the owner's address. It then sizes an image at twice the screen, picks
 * zoom commands and passes part of the reply body to startMapLoad. interrupt only sets the owner's
 * cancelled flag, which is checked before starting, after the request and before the tile load. On
 * cancel or error the layer is made inactive, and errors also go to handleError.
 */
package unnamed;

final class MapLoadThread2 extends Thread {
  private final SubScreen owner;

  MapLoadThread2(SubScreen owner) {
    this.owner = owner;
  }

  /**
   * The thread itself is not interrupted, so a request already running goes on until it returns.
   */
  public final void interrupt() {
    SubScreen.setCancelled(this.owner, true);
  }

  public final void run() {
    try {
      if (SubScreen.wasCancelled(this.owner)) return;

      this.owner.mainPanel = this.owner.mapView.create();
      this.owner.mainPanel.setVisible(false);
      this.owner.mainPanel.setFactory(new FocusPanel(SubScreen.getResources(this.owner)));

      this.owner.mainPanel.getTitleBar().setSpacing(4);
      this.owner.mainPanel.setExitTransition(Transition.create(1, false, 300));
      this.owner.mainPanel.getMenuStyle().setBgColor(Color.themeColor);
      this.owner.mainPanel.setLayout(new EdgeLayout());

      MapViewListener handler = new MapViewListener(this.owner);
      this.owner.mapLayer = new MapView(handler, SubScreen.resourcesOf(this.owner));
      this.owner.mapLayer.setActive(true);
      this.owner.mainPanel.setBackCommand(SubScreen.getCommand(this.owner));
      this.owner.mainPanel.addCommand(SubScreen.commandOf(this.owner));

      ServiceResponse mapData = this.owner.getMapService().openWithRequest(SubScreen.getScreenName(this.owner), this.owner.address);
      this.owner.zoomLevel = mapData.getZoom();
      // Checked after the request, since the request cannot be cut short.
      if (SubScreen.isCancelled(this.owner)) {
        this.owner.mapLayer.setActive(false);
        return;
      }

      int bodyLen = mapData.getBody().length();
      // Drops the first four characters and the last one, e.g. a body of length 20 keeps indices 4
      // to 18. A body under 5 characters throws and lands in the catch below.
      String mapBody = mapData.getBody().substring(4, bodyLen - 1);
      // Twice the screen in each direction, e.g. 240x320 gives a 480x640 image.
      int mapWidth = 2 * ScreenInfo.getInstance().getWidth();
      int mapHeight = 2 * ScreenInfo.getInstance().getHeight();
      Icon mapIcon = Icon.create(mapWidth, mapHeight, -1);
      this.owner.mapLayer.setImage(mapIcon);
      this.owner.mapLayer.setZoom(this.owner.zoomLevel);
      this.owner.mainPanel.add("Center", this.owner.mapLayer);

      // For zoom levels 1 to 8 both blocks run, and the zoom-in command, set last, is the one left
      // in place.
      if (this.owner.zoomLevel < 9) {
        MenuCommand2 zoomOutBtn = this.owner.createZoomOutButton();
        this.owner.mainPanel.setLeftCommand(zoomOutBtn);
      }
      if (this.owner.zoomLevel > 0) {
        MenuCommand2 zoomInBtn = this.owner.createZoomInButton();
        this.owner.mainPanel.setLeftCommand(zoomInBtn);
      }

      if (SubScreen.checkCancelled(this.owner)) {
        this.owner.mapLayer.setActive(false);
        return;
      }

      this.owner.startMapLoad(mapBody, true);
    } catch (Exception e) {
      this.owner.mapLayer.setActive(false);
      this.owner.handleError(e);
    }
  }
}
