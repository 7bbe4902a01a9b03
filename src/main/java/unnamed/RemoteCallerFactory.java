/*
 * Lazily creates one shared RemoteCaller on the first get call; every later call returns that same
 * instance.
 */
package unnamed;

public final class RemoteCallerFactory {
    
    private static RemoteCaller instance = null;
    
    private RemoteCallerFactory() {
    }
    
    public static RemoteCaller get() {
        
        if (instance == null) {
            instance = new RemoteCaller();
        }
        return instance;
        
    }

    public static RemoteCaller create() {
        return get();
    }
}
