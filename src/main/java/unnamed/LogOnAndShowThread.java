/*
 * Logs on in the background and, if the logon succeeded, has the parent menu show its second page
 * for the owner menu; on an exception the parent is reset.
 */
package unnamed;

import com.telrinex.main.AppConfig;

final class LogOnAndShowThread extends Thread {
    private final MainMenuBase owner;
    private final MainMenuBase parent;

    LogOnAndShowThread(final MainMenuBase parent, final MainMenuBase owner) {
        this.parent = parent;
        this.owner = owner;
    }

    public final void interrupt() {}

    public final void run() {
        try {
            AppConfig.mainMenu.logOn();
            if(AppConfig.loggedOn)
                parent.showSecondPage(owner);
        } catch(final Exception exception) {
            parent.reset();
            exception.printStackTrace();
        }
    }
}
