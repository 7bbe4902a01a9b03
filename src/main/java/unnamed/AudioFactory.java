/*
 * Lazily creates one shared WaitPopup with the first display passed; later calls return it and
 * ignore their argument.
 */
package unnamed;

public final class AudioFactory {
    
    private static WaitPopup instance;
    
    public static WaitPopup get(Window display) {
        
        if (instance == null) {
            instance = new WaitPopup(display);
        }
        return instance;
        
    }
    
    private AudioFactory() {
    }
    
}
