/*
 * Runnable that, when run, dispatches a new ActionEvent for the stored command through the current
 * screen's display.
 */
package unnamed;

final class Fonts implements Runnable {
    
    private final MenuCommand2 command;
    
    Fonts(CanvasDisplay display, MenuCommand2 command) {
        
        this.command = command;
        
    }
    
    public final void run() {
        
        ScreenInfo.getInstance().getCurrent().dispatchAction(command, new ActionEvent(command));
        
    }
    
}
