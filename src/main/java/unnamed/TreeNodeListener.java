/*
 * Listener that reads the tree node's property container, stores the TREE_OBJECT value as poiName
 * and TREE_PARENT as poiCategory, then rebuilds the controller's search.
 */
package unnamed;

final class TreeNodeListener implements ActionListener {
    
    private final TreeButton node;
    
    private final PoiController poiController;
    
    TreeNodeListener(PoiController controller, TreeButton treeButton) {
        
        poiController = controller;
        
        node = treeButton;
        
    }
    
    public void actionPerformed(ActionEvent ev) {
        
        java.util.Hashtable properties = node.getModel().getProperties();
        // Both values come from the same node's properties; when the container is null, name and
        // category both become null before the rebuild.
        poiController.poiName = (String) (properties != null ? properties.get("TREE_OBJECT") : null);
        java.util.Hashtable parentProperties = node.getModel().getProperties();
        poiController.poiCategory = (String) (parentProperties != null ? parentProperties.get("TREE_PARENT") : null);
        PoiController.rebuildSearch(poiController);
        
    }
    
}
