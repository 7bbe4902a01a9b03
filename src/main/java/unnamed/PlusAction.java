package unnamed;

final class PlusAction extends MenuCommand2 {

  PlusAction(BaseMapScreen h, String s, Icon image) {
	super(s, image);
	owner = h;
  }

  public final void actionPerformed(ActionEvent event) {
	if (owner.zoomLevel < 9) {
	  owner.zoomLevel++;
      owner.mapLayer.setZoom(owner.zoomLevel);
      owner.selectedMode = "Plus";
	  owner.mainPanel.getStyle().setHandler(null);
	  Thread load = BaseMapScreen.newLoadThread(owner, false);
      BaseMapScreen.restartLoadThread(owner, load, true);
	}
  }

  private final BaseMapScreen owner;
}
