/*
 * Background thread that runs the main menu log-on and hides the owner's wait popup whether it
 * succeeds or fails.
 */
package unnamed;

import com.telrinex.main.AppConfig;

final class LogonThread extends Thread {
  private final MainMenuBase owner;

  LogonThread(MainMenuBase owner) {
    this.owner = owner;
  }

  /**
   * Overridden to do nothing, so interrupt() never sets this thread's interrupted flag.
   */
  public final void interrupt() {
    // No-op
  }

  public final void run() {
    try {
      AppConfig.mainMenu.logOn();
      this.owner.hideWaitPopup();
    } catch (Exception e) {
      this.owner.hideWaitPopup();
      e.printStackTrace();
    }
  }
}
