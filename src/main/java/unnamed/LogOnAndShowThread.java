package unnamed;

import com.telrinex.main.AppConfig;

final class LogOnAndShowThread extends Thread {
    private final MenuScreen owner;
    private final MenuScreen parent;

    LogOnAndShowThread(final MenuScreen parent, final MenuScreen owner) {
        this.parent = parent;
        this.owner = owner;
    }

    public final void interrupt() {}

    public final void run() {
        try {
            AppConfig.mainMenu.logOn();
            if(AppConfig.loggedOn)
                parent.open(owner);
        } catch(final Exception exception) {
            parent.reset();
            exception.printStackTrace();
        }
    }
}
