package unnamed;

/**
 * Shared static settings.
 */
public final class AppFlags {
    
    public static int primaryIndex;
    
    public static int secondaryIndex;
    
    public static boolean enabled;
    
    public static int tertiaryIndex;
    
    public static boolean debugMode;
}
