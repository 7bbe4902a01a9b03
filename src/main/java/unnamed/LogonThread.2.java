package unnamed;

import com.telrinex.main.AppConfig;

final class LogonThread extends Thread {
  private final MapScreen owner;

  LogonThread(MapScreen owner) {
    this.owner = owner;
  }

  public final void interrupt() {
    // No-op
  }

  public final void run() {
    try {
      AppConfig.mainMenu.logOn();
      this.owner.onExit();
    } catch (Exception e) {
      this.owner.onExit();
      e.printStackTrace();
    }
  }
}
