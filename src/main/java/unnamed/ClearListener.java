/*
 * Listener that copies the text field into the controller's searchText before showing the
 * controller's categories, so the typed text is kept.
 */
package unnamed;

final class ClearListener implements ActionListener {
    
    private final TextField textField;
    
    private final PoiController poiController;
    
    ClearListener(PoiController searchForm, TextField val) {
        
        poiController = searchForm;
        
        textField = val;
        
    }
    
    public void actionPerformed(ActionEvent ev) {
        
        poiController.searchText = textField.getText();
        PoiController.showCategories(poiController);
        
    }
    
}
