/*
 * Holds public static screen size and flag values that any code may read or write.
 */
package unnamed;

/**
 * Shared static settings.
 */
public final class AppFlags {
    
    public static int screenWidth;
    
    public static int screenHeight;
    
    public static boolean enabled;
    
    public static int tertiaryIndex;
    
    public static boolean debugMode;
}
