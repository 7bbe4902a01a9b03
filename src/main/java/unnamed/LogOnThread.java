package unnamed;

import com.telrinex.main.AppConfig;

final class LogOnThread extends Thread {
    private final MenuScreen owner;

    LogOnThread(final MenuScreen owner) {
        this.owner = owner;
    }

    public final void interrupt() {
    }

    public final void run() {
        try {
            AppConfig.mainMenu.logOn();
            if(AppConfig.loggedOn)
                MenuScreen.showAfterLogOn(owner);
        } catch(final Exception exception) {
            owner.reset();
            exception.printStackTrace();
        }
    }
}
