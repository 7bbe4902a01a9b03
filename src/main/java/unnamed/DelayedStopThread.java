/*
 * Thread that waits two seconds and then hands its target thread to the owner screen through
 * BaseMapScreen.applyThread.
 */
package unnamed;

final class DelayedStopThread extends Thread {
	private final Thread target;

	private final BaseMapScreen owner;

	DelayedStopThread(BaseMapScreen baseMapScreen, Thread target) {
		this.owner = baseMapScreen;
		this.target = target;
	}

	/**
	 * Interrupting only sets the owner's pending flag, so the sleep is not cut short.
	 */
	public final void interrupt() {
		BaseMapScreen.setPending(owner, true);
	}

	public final void run() {
		try {
			sleep(2000L);
		} catch (Exception e) {
			this.owner.handleError(e);
		}

		BaseMapScreen.applyThread(owner, this.target);
	}
}
