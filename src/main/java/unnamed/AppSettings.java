package unnamed;

/**
 * The settings a menu screen is laid out with: the size of the screen.
 */
public final class AppSettings {

    private static AppSettings instance;

    public AppSettings() {
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public static int getWidth() {
        return ScreenInfo.getInstance().getWidth();
    }

    public static int getHeight() {
        return ScreenInfo.getInstance().getHeight();
    }
}
