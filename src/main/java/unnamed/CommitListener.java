/*
 * Listener that copies the text field's current content into the controller's searchText, then
 * submits the search with the city field.
 */
package unnamed;

final class CommitListener implements ActionListener {
    
    private final TextField textField;
    
    private final MenuItem cityField;
    
    private final PoiController poiController;
    
    CommitListener(PoiController screen, TextField val, MenuItem field) {
        
        poiController = screen;
        
        textField = val;
        
        cityField = field;
        
    }
    
    public void actionPerformed(ActionEvent ev) {
        
        // searchText must be set first, since submitSearch runs right after and reads the
        // controller state.
        poiController.searchText = textField.getText();
        poiController.submitSearch(cityField);
        
    }
    
}
