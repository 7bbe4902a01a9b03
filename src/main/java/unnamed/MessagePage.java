/*
 * Page of a category's text file: shows its lines; its id is the inherited key (the page name). On
 * an error it closes, prints the stack trace and shows the error dialog.
 */
package unnamed;

public final class MessagePage extends BaseMapScreen {
    
    private final String[] lines;
    
    public MessagePage(String[] lines, String text, String pageName) {
        this.lines = lines;
        setKey(pageName);
    }
    
    protected void onInit() {
        parentScreen = createMapPanel(Strings.lookupString(key));
        for (int i = 0; i < lines.length; i++) {
            parentScreen.addComponent(new TextLabel(lines[i]));
        }
        parentScreen.show();
    }
    
    public String getScreenId() {
        return key;
    }
    
    protected void onLocationChanged() {
        
    }
    
    protected void showComponent(Model model) {
        
    }
    
    protected void onExit() {
        
    }
    
    protected void handleError(Exception err) {
        
        hideWaitPopup();
        
        err.printStackTrace();
        theDialog.showErrorMessage();
        
    }
    
}
