/*
 * Zoom-in command: below level 9 it raises the owner's zoom, passes it to the map layer and
 * restarts the map load thread.
 */
package unnamed;

final class PlusAction extends MenuCommand2 {

  PlusAction(BaseMapScreen screen, String label, Icon image) {
	super(label, image);
	owner = screen;
  }

  public final void actionPerformed(ActionEvent event) {
	if (owner.zoomLevel < 9) {
	  owner.zoomLevel++;
      owner.mapLayer.setZoom(owner.zoomLevel);
      owner.selectedMode = "Plus";
	  // At level 9 a press does nothing.
	  owner.mainPanel.getStyle().setHandler(null);
	  Thread load = BaseMapScreen.newLoadThread(owner, false);
      BaseMapScreen.restartLoadThread(owner, load, true);
	}
  }

  private final BaseMapScreen owner;
}
