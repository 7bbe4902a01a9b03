/*
 * Worker thread that logs on through the main menu and, only when logon succeeded, shows the page
 * for the title; on an exception it hides the wait popup. Its interrupt does nothing.
 */
package unnamed;

import com.telrinex.main.AppConfig;

/**
 * Logs on, then opens the page of a category or of a typed search.
 */
final class OpenPageAction extends Thread {
    private final MainMenuBase owner;
    private final String title;
    private final boolean freeText;

    OpenPageAction(MainMenuBase owner, String title, boolean freeText) {
        this.owner = owner;
        this.title = title;
        this.freeText = freeText;
    }

    public final void interrupt() {
    }

    public final void run() {
        try {
            AppConfig.mainMenu.logOn();
            if (AppConfig.loggedOn) {
                MainMenuBase.showPage(owner, title, freeText);
            }
        } catch (Exception exception) {
            owner.hideWaitPopup();
            exception.printStackTrace();
        }
    }
}
