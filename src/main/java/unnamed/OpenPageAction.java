package unnamed;

import com.telrinex.main.AppConfig;

/**
 * Logs on, then opens the page of a category or of a typed search.
 */
final class OpenPageAction extends Thread {
    private final MainMenuBase owner;
    private final String title;
    private final boolean remaining;

    OpenPageAction(MainMenuBase owner, String title, boolean remaining) {
        this.owner = owner;
        this.title = title;
        this.remaining = remaining;
    }

    public final void interrupt() {
    }

    public final void run() {
        try {
            AppConfig.mainMenu.logOn();
            if (AppConfig.loggedOn) {
                MainMenuBase.showPage(owner, title, remaining);
            }
        } catch (Exception exception) {
            owner.pauseMusic();
            exception.printStackTrace();
        }
    }
}
