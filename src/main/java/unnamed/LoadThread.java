/*
 * Background load of a BaseMapScreen's map, either around the current position or at the map
 * layer's offset; the fetched body, trimmed, goes to startMapLoad, and any exception goes to
 * handleError after clearing the loading mark.
 */
package unnamed;

final class LoadThread extends Thread {

  LoadThread(BaseMapScreen screen, boolean atPosition) {
	owner = screen;
	this.atPosition = atPosition;
  }

  /**
   * Does not stop the thread: it only sets the owner's ready flag.
   */
  public final void interrupt() {
	BaseMapScreen.setReadyFlag(owner, true);
  }

  public final void run() {
    try {

	  owner.mapLayer.setLoading(true);

	  if (BaseMapScreen.checkReady(owner)) {
		return;
	  }
	  if (atPosition) {
	    owner.mapData = owner.fetchMapViewData();
	  } else {
	    owner.mapData = owner.fetchMapData(owner.mapLayer.getOffsetX(), owner.mapLayer.getOffsetY(), false, 0L);
	  }
	  if (BaseMapScreen.isPending(owner)) {
		owner.mapLayer.setLoading(false);
        return;
	  }

	  String src = owner.mapData.getBody();
	  int length = src.length();

	  // Drops the first four characters and the last one, e.g. a 10-character body leaves
	  // characters 4 to 8.
	  src = src.substring(4, length - 1);

      owner.zoomLevel = owner.mapData.getZoom();

	  if (owner.mapLayer.getImage() == null) {

	   int width = 2 * ScreenInfo.getInstance().getWidth();
      int height = 2 * ScreenInfo.getInstance().getHeight();

      Icon tempIcon = Icon.create(width, height, -1);

      owner.mapLayer.setImage(tempIcon);

	  }else{
		owner.mapLayer.repaintView();
	  }

      owner.mapLayer.setZoom(owner.zoomLevel);
      owner.mapLayer.setTooltip(null);
      owner.startMapLoad(src, false);

    } catch (Exception exception) {
      owner.mapLayer.setLoading(false);
      owner.handleError(exception);
    }
  }

  private final BaseMapScreen owner;
  private final boolean atPosition;
}
