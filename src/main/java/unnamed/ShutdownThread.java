package unnamed;

final class ShutdownThread extends Thread {
	private final MenuScreen owner;

	ShutdownThread(final MenuScreen owner) {
        this.owner = owner;
    }

	public final void run() {
        MenuScreen.getController(owner).setStopped(true);
		owner.reset();
    }
}
