/*
 * Menu button with a label and icon that, when activated, copies the text field into the
 * controller's searchText and submits the search with the city field.
 */
package unnamed;

final class NamedButton extends MenuCommand2 {
    
    private final TextField textField;
    
    private final MenuItem cityField;
    
    private final PoiController poiController;
    
    NamedButton(PoiController controller, String label, Icon icon, TextField val, MenuItem field) {
        
        super(label, icon);
        
        poiController = controller;
        
        textField = val;
        
        cityField = field;
        
    }
    
    public void actionPerformed(ActionEvent ev) {
        
        poiController.searchText = textField.getText();
        // Same sequence as CommitListener, so the button and that listener submit identical
        // searches.
        poiController.submitSearch(cityField);
        
    }
    
}
