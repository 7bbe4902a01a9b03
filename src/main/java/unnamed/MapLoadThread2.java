package unnamed;

final class MapLoadThread2 extends Thread {
  private final RouteScreen owner;

  MapLoadThread2(RouteScreen owner) {
    this.owner = owner;
  }

  public final void interrupt() {
    RouteScreen.setStopped(this.owner, true);
  }

  public final void run() {
    try {
      if (RouteScreen.isStopped(this.owner)) return;

      this.owner.mainPanel = this.owner.mapView.create();
      this.owner.mainPanel.setVisible(false);
      this.owner.mainPanel.setComponentFactory(new FocusPanel(RouteScreen.getMapLayer(this.owner)));

      this.owner.mainPanel.getTitleBar().setSpacing(4);
      this.owner.mainPanel.setStyle(Styles.defaultStyle());
      this.owner.mainPanel.getBodyStyle().setBackground(Color.BACKGROUND);
      this.owner.mainPanel.setLayout(new SimpleLayout());

      MapEventHandler handler = new MapEventHandler(this.owner);
      this.owner.mapLayer = new MapLayer(handler, RouteScreen.getHomeContext(this.owner));
      this.owner.mapLayer.setActive(true);
      this.owner.mainPanel.setRightCommand(RouteScreen.getMode(this.owner));
      this.owner.mainPanel.setVisible(RouteScreen.isBusy(this.owner));

      MapData mapData = this.owner.getMapService().openWithRequest(RouteScreen.getMapKey(this.owner), this.owner.address);
      this.owner.zoomLevel = mapData.getZoom();
      if (RouteScreen.isCancelled(this.owner)) {
        this.owner.mapLayer.setActive(false);
        return;
      }

      int bodyLen = mapData.getBody().length();
      String mapBody = mapData.getBody().substring(4, bodyLen - 1);
      int screenWidth = 2 * Display.getInstance().getWidth();
      int screenHeight = 2 * Display.getInstance().getHeight();
      Icon mapIcon = Icon.create(screenWidth, screenHeight, -1);
      this.owner.mapLayer.setIcon(mapIcon);
      this.owner.mapLayer.setZoom(this.owner.zoomLevel);
      this.owner.mainPanel.add("Center", this.owner.mapLayer);

      if (this.owner.zoomLevel < 9) {
        MenuCommand2 zoomOutBtn = this.owner.createZoomOutButton();
        this.owner.mainPanel.setLeftCommand(zoomOutBtn);
      }
      if (this.owner.zoomLevel > 0) {
        MenuCommand2 zoomInBtn = this.owner.createZoomInButton();
        this.owner.mainPanel.setLeftCommand(zoomInBtn);
      }

      if (RouteScreen.isDone(this.owner)) {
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
