package unnamed;

/**
 * Shows the owner's wait popup while a task runs; a popup closed by its cancel button stops the task.
 */
final class RouteThread extends Thread {
    private final BaseSearchScreen owner;
    private final Thread task;

    RouteThread(BaseSearchScreen owner, Thread task) {
        this.owner = owner;
        this.task = task;
    }

    public final void run() {
        // the modal popup returns the cancel command, or null when hideWaitPopup closed it
        if (owner.wp.show(true) != null) {
            owner.stopThread(task);
        }
    }
}
