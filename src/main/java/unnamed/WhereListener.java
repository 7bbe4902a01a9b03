/*
 * Listener that stores the typed text as the controller's searchText, clears routeRequested, and
 * shows an address form titled with the "Where" string, passing the subcategory button.
 */
package unnamed;

final class WhereListener implements ActionListener {
    
    private final TextField textField;
    
    private final MenuCommand2 button;
    
    private final PoiController poiController;
    
    WhereListener(PoiController source, TextField val, MenuCommand2 subcategoryButton) {
        
        poiController = source;
        
        textField = val;
        
        button = subcategoryButton;
        
    }
    
    public void actionPerformed(ActionEvent ev) {
        
        poiController.searchText = textField.getText();
        // Cleared on every activation, so a route request left from an earlier action does not
        // carry into this form.
        poiController.routeRequested = false;
        
        CityList panel = poiController.createAddressForm(Strings.lookupString("Where"), true, button);
        panel.show();
        
    }
    
}
