package unnamed;

/**
 * Listens to a screen's map view: the first position fix reloads the map around it; an edge
 * reached ("None") or a zoom request ("Plus"/"Minus") reloads the map with that mode.
 */
final class MapViewListener implements ActionListener {
    private final BaseMapScreen owner;

    MapViewListener(final BaseMapScreen owner) {
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        if (event.getCode() == 1) {
            BaseMapScreen.startLoadThread(owner, BaseMapScreen.newLoadThread(owner, true), true);
            return;
        }
        final String mode = ((MapView) event.getSource()).getCommand();
        if ("Plus".equals(mode) && owner.zoomLevel < 9) {
            owner.zoomLevel++;
        } else if ("Minus".equals(mode) && owner.zoomLevel > 0) {
            owner.zoomLevel--;
        }
        owner.mapLayer.setZoomLevel(owner.zoomLevel);
        owner.selectedMode = mode;
        BaseMapScreen.startLoadThread(owner, BaseMapScreen.newLoadThread(owner, false), true);
    }
}
