/*
 * Builds a subscription screen inside a map panel: a status message chosen from
 * AppFlags.tertiaryIndex, a general message, one subscribe button per entry in
 * AppConfig.backupUrl, a start or stop button chosen by AppFlags.enabled, a hidden about dialog
 * and a logo. As a ResponseListener it receives the result of a request in setResp, shows the
 * matching message and closes the screen.
 */
package unnamed;

import com.telrinex.main.AppConfig;

import java.io.InputStream;

public final class SearchResultScreen extends BaseMapScreen implements ResponseListener {
    
    public String getScreenId() {
        return "Abonnement";
    }
    
    protected void onInit() {
        
        final SearchResultScreen screen = this;
        
        CityList panel = createMapPanel("Abonnement");
        panel.setLayout(new PanelLayout(2));
        
        TextLabel text = new TextLabel();
        text.setAlignment(4);
        // A positive count is inserted for $1, so 3 yields the remaining-subscription text
        // containing "3"; negative and zero each select a different expiry message.
        if (AppFlags.tertiaryIndex > 0) {
            text.setText(ResponseParser.replaceAll(Strings.lookupString("SubscriptionRemainingMsg"), "$1", Integer.toString(AppFlags.tertiaryIndex)));
        } else if (AppFlags.tertiaryIndex < 0) {
            text.setText(Strings.lookupString("SubscriptionExpMsg2"));
        } else {
            text.setText(Strings.lookupString("SubscriptionExpMsg"));
        }
        panel.addComponent(text);
        
        text = new TextLabel(Strings.lookupString("SubMsg"));
        text.setAlignment(4);
        panel.addComponent(text);
        
        // entries are "name:number" pairs separated by commas
        String[] subscrs = ResponseParser.split(AppConfig.backupUrl, ",");
        for (int i = 0; i < subscrs.length; ++i) {
            
            // Each entry must contain a colon so tel has at least two elements; tel[0] fills $1,
            // tel[1] fills $2, and the whole pair goes to the button's listener.
            String[] tel = ResponseParser.split(subscrs[i], ":");
            
            String subLabel = Strings.lookupString("SubscribeTo");
            subLabel = ResponseParser.replaceAll(subLabel, "$1", tel[0]);
            subLabel = ResponseParser.replaceAll(subLabel, "$2", tel[1]);
            
            MenuItem button = new MenuItem(subLabel);
            
            button.addListener(new SubscribeListener(screen, tel));
            setModel(button);
            panel.addComponent(button);
            
        }
        
        String subLabel;
        // The label follows the current AppFlags.enabled state; the listener receives both the
        // screen and this button.
        if (!AppFlags.enabled) {
            subLabel = Strings.lookupString("startSubscribe");
        } else {
            subLabel = Strings.lookupString("stopSubscribe");
        }
        
        MenuItem button = new MenuItem(subLabel);
        button.addListener(new ShowDialogListener(screen, button));
        setModel(button);
        panel.addComponent(button);
        
        AboutDialog about = new AboutDialog(Strings.translate("SubscriptionMsg"));
        about.setMaxWidth(60);
        about.setWrap(false);
        about.setVisible(false);
        about.setAlignment(4);
        about.getStyle().setBorder(Border.createDefault());
        about.getSelectedStyle().setBorder(Border.createDefault());
        about.getStyle().setAlignment(4);
        about.getSelectedStyle().setAlignment(4);
        panel.addComponent(about);
        
        Icon logo = null;
        // Any failure opening or reading the logo is swallowed and logo stays null; the logo panel
        // is still added.
        try {
            InputStream in = screen.getClass().getResourceAsStream("/logo.png");
            logo = Icon.load(in);
            in.close();
        } catch (Exception err) {
        }
        
        TextLabel logoPanel = new TextLabel(logo);
        logoPanel.setAlignment(4);
        panel.addComponent(logoPanel);
        
        panel.show();
        
    }
    
    /**
     * Only stores the reference in the field below; onInit builds and shows its own local panel
     * instead.
     */
    public void styleSearchPanel(CityList panel) {
        this.panel = panel;
    }
    
    private CityList panel;

    static CityList getHomeForm(SearchResultScreen screen) {
        return screen.panel;
    }
    
    protected void onLocationChanged() {
        
    }
    
    protected void showComponent(Model model) {
        
    }
    
    /**
     * bool selects the success or error message; the screen closes in either case after the
     * message is shown.
     */
    public void setResp(boolean bool, String response) {
        
        if (bool) {
            
            theDialog.showMessage(Strings.lookupString("SubRespOK"));
            
        } else {
            
            theDialog.showMessage(Strings.lookupString("SubRespError"));
            
        }
        
        close();
        
    }
    
    /**
     * Closes before showing the error, the reverse order of setResp.
     */
    protected void handleError(Exception except) {
        
        close();
        theDialog.showErrorMessage();
        
    }
    
    protected void onExit() {
        
    }
    
}
