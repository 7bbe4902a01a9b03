/*
 * Menu button with a label and icon that copies the text field into the controller's searchText
 * and then rebuilds the controller's search.
 */
package unnamed;

final class ReloadButton extends MenuCommand2 {
    
    private final TextField textField;
    
    private final PoiController poiController;
    
    ReloadButton(PoiController form, String group, Icon tab, TextField val) {
        
        super(group, tab);
        
        poiController = form;
        
        textField = val;
        
    }
    
    public void actionPerformed(ActionEvent ev) {
        
        poiController.searchText = textField.getText();
        PoiController.rebuildSearch(poiController);
        
    }
    
}
