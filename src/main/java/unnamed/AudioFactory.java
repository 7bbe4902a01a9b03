/*
 * Lazily creates one shared WaitPopup with the first resource bundle passed; later calls return it and
 * ignore their argument.
 */
package unnamed;

public final class AudioFactory {
    
    private static WaitPopup instance;
    
    public static WaitPopup get(Window resources) {
        
        if (instance == null) {
            instance = new WaitPopup(resources);
        }
        return instance;
        
    }
    
    private AudioFactory() {
    }
    
}
