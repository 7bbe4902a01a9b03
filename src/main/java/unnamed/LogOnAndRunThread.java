/*
 * Logs on in the background and, only when the global logged-on flag is then set, runs the owner's
 * action for the stored listener; any exception resets the owner instead.
 */
package unnamed;

import com.telrinex.main.AppConfig;

final class LogOnAndRunThread extends Thread {
    private final ActionListener listener;
    private final MainMenuBase owner;
    LogOnAndRunThread(final MainMenuBase owner, final ActionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public final void interrupt() {}

    public final void run() {
        try {
            AppConfig.mainMenu.logOn();
            if(AppConfig.loggedOn) {
                MainMenuBase.handleActionFor(owner, listener);
            }
        } catch(final Exception exception) {
            owner.reset();
            exception.printStackTrace();
        }
    }
}
