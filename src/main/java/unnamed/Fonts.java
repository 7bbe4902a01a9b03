/*
 * Runnable that, when run, dispatches a new ActionEvent for the stored button through the current
 * screen's display.
 */
package unnamed;

final class Fonts implements Runnable {
    
    private final MenuCommand2 button;
    
    Fonts(CanvasDisplay jest, MenuCommand2 sensuality) {
        
        button = sensuality;
        
    }
    
    public final void run() {
        
        ScreenInfo.getInstance().getCurrent().dispatchAction(button, new ActionEvent(button));
        
    }
    
}
