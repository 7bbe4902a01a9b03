/*
 * Listener that, when triggered, asks the main menu to place a call to the telephone number of the
 * stored row.
 */
package unnamed;

import com.telrinex.main.AppConfig;

final class CallAction implements ActionListener {
    
    private final PiRow row;
    
    CallAction(PoiController controller, PiRow row) {
        
        this.row = row;
        
    }
    
    public void actionPerformed(ActionEvent ev) {
        
        AppConfig.mainMenu.makeACall(row.getTel());
        
    }
    
}
