/*
 * Menu button with a label and icon that copies the text field into the controller's searchText
 * and then rebuilds the controller's search.
 */
package unnamed;

final class ReloadButton extends MenuCommand2 {
    
    private final TextField textField;
    
    private final PoiController poiController;
    
    ReloadButton(PoiController controller, String label, Icon icon, TextField val) {
        
        super(label, icon);
        
        poiController = controller;
        
        textField = val;
        
    }
    
    public void actionPerformed(ActionEvent ev) {
        
        poiController.searchText = textField.getText();
        PoiController.rebuildSearch(poiController);
        
    }
    
}
