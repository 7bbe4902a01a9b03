/*
 * Screen with empty lifecycle hooks whose id is the inherited key; on an error it closes, prints
 * the stack trace and shows the error dialog.
 */
package unnamed;

public final class MessagePage extends BaseMapScreen {
    
    protected void onInit() {
        
    }
    
    public String getScreenId() {
        return key;
    }
    
    protected void onLocationChanged() {
        
    }
    
    protected void showComponent(ThemeList themeList) {
        
    }
    
    protected void onExit() {
        
    }
    
    protected void handleError(Exception err) {
        
        close();
        
        err.printStackTrace();
        dialog.showErrorMessage();
        
    }
    
}
