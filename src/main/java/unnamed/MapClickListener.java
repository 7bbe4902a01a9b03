package unnamed;

/**
 * An {@link ActionListener} for dealing with POI clicks.
 */
final class MapClickListener implements ActionListener {

    /**
     * The {@link PoiController} using this listener.
     */
    private final PoiController controller;
    
    /**
     * Create a {@link MapClickListener} for a {@link PoiController}.
     * 
     * @param controller the {@link PoiController} using this listener
     */
    MapClickListener(PoiController controller) {
        this.controller = controller;
    }
    
    //------------------------------------------------------------------------//
    
    // Implementation of the 'ActionListener' method.
    
    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e) {
        // Cache the layer that was clicked and the X/Y coordinates
        controller.mapLayer = (MapView) e.getSource();
        int x = e.getX();
        int y = e.getY();
        
        // A click at (-10, -10) shows the details instead
        if (x == -10 && y == -10) {
            PoiController.showDetails(controller, true);
            return;
        }
        
        // Cycle through each visible group and placement
        double mDistance = -1;
        Placement closest = null;
        PoiGroup[] groups = controller.poiLayers.getGroups();
        for (int i = 0, l = groups.length; i < l; i++) {
            Placement[] places = groups[i].getPlacements();
            for (int j = 0, s = places.length; j < s; j++) {
                // Only consider points within 40 pixels of the click
                Placement place = places[j];
                if (x < place.getX() + 40 && x > place.getX() - 40
                    && y < place.getY() + 40 && y > place.getY() - 40) {
                    // Otherwise find the closest point
                    double distance = Math.sqrt((double) (x - place.getX())
                        * (x - place.getX()) + (double) (y - place.getY())
                        * (y - place.getY()));
                    if (mDistance == -1) {
                        mDistance = distance;
                        closest = place;
                    } else if (distance < mDistance) {
                        mDistance = distance;
                        closest = place;
                    }
                }
            }
        }
        
        // If we've found a POI select it
        if (closest != null) {
            // Cycle through each point in the results
            int l = PoiController.getPoiList(controller).size();
            int id = (int) closest.getId();
            for (int i = 0; i < l; i++) {
                // If it is the point we're looking for
                Object value = PoiController.getPoiList(controller).get(i);
                if (value instanceof PiRow
                    && id == ((PiRow) value).getRecordId()) {
                    // Label the point and set it as the active POI
                    controller.selectedItem = value;
                    closest.setText(((PiRow) value).getTitle() + " >> ");
                    controller.mapLayer.setTooltip(closest);
                    controller.mapLayer.refresh();
                    break;
                }
            }
        }
    }
}
