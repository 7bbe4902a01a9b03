/*
 * Shows the owner's wait popup, then resets the owner, on a separate thread.
 */
package unnamed;

final class ShutdownThread extends Thread {
	private final MainMenuBase owner;

	ShutdownThread(final MainMenuBase owner) {
        this.owner = owner;
    }

	public final void run() {
        MainMenuBase.getWaitPopup(owner).show(true);
		owner.reset();
    }
}
