/*
 * Zoom-out command: at level 0 it does nothing; otherwise it lowers the zoom one step, marks the
 * mode "Minus" and resumes loading with a thread that fetches at the layer's offset.
 */
package unnamed;

final class MinusAction extends MenuCommand2 {

  MinusAction(BaseMapScreen screen, String label, Icon image) {
	super(label, image);
	owner = screen;
  }

  public final void actionPerformed(ActionEvent event) {
	if (owner.zoomLevel > 0) {
	  owner.zoomLevel--;
      owner.mapLayer.setZoom(owner.zoomLevel);
      owner.selectedMode = "Minus";
	  owner.mainPanel.getStyle().setHandler(null);
	  Thread load = BaseMapScreen.newLoadThread(owner, false);
      BaseMapScreen.resumeLoadThread(owner, load, true);
	}
  }

  private final BaseMapScreen owner;
}
