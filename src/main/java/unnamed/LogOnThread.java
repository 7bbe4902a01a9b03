/*
 * Logs on in the background and shows the owner's input once the logged-on flag is set; an
 * exception resets the owner.
 */
package unnamed;

import com.telrinex.main.AppConfig;

final class LogOnThread extends Thread {
    private final MainMenuBase owner;

    LogOnThread(final MainMenuBase owner) {
        this.owner = owner;
    }

    public final void interrupt() {
    }

    public final void run() {
        try {
            AppConfig.mainMenu.logOn();
            if(AppConfig.loggedOn)
                MainMenuBase.showInput(owner);
        } catch(final Exception exception) {
            owner.reset();
            exception.printStackTrace();
        }
    }
}
