/*
 * Switches auto-subscription on a worker thread. It sends the inverse of AppFlags.enabled for the
 * screen's cached key, then reloads the owner's screen and flips the flag. It then shows the
 * matching message and relabels the owner's field with the next action. Every screen access goes
 * through the ShowDialogListener owner.
 */
package unnamed;

final class AutoSubscribeThread extends Thread {
    private final ShowDialogListener owner;

    AutoSubscribeThread(ShowDialogListener owner) {
        this.owner = owner;
    }

    /**
     * Leaves the thread running and only marks the owner's screen as stopped through
     * BaseMapScreen.setStopped.
     */
    public final void interrupt() {
        BaseMapScreen.setStopped(ShowDialogListener.getScreen(this.owner), true);
    }

    public final void run() {
        try {
            // The request carries the negated flag, so the target state is sent before
            // AppFlags.enabled changes below; if this call throws, the flag keeps its old value
            // and the catch path runs.
            ShowDialogListener.getScreen(this.owner).getStyleProvider().setAutoSubscribe(
                    BaseMapScreen.getCachedKey(ShowDialogListener.getScreen(this.owner)),
                    !AppFlags.enabled);
            BaseMapScreen.reloadScreen(ShowDialogListener.getScreen(this.owner));
            // toggles the flag and reports its new state
            if (AppFlags.enabled =
                !AppFlags.enabled) {
                BaseMapScreen.getMessageBox(ShowDialogListener.getScreen(this.owner)).showMessage(
                        Strings.lookupString("autoSubscribeActivated"));
            } else {
                BaseMapScreen.getMessageBox(ShowDialogListener.getScreen(this.owner)).showMessage(
                        Strings.lookupString("autoSubscribeDesactivated"));
            }
            // Once enabled, the label offers stopping; otherwise it offers starting.
            String autoSubscribeLabel = null;
            if (!AppFlags.enabled) {
                autoSubscribeLabel = Strings.lookupString("startSubscribe");
            } else {
                autoSubscribeLabel = Strings.lookupString("stopSubscribe");
            }
            ShowDialogListener.getField(this.owner).setText(autoSubscribeLabel);
        } catch (Exception e) {
            // reloadScreen runs on the failure path too, before the error is handed to the
            // screen's handleError.
            BaseMapScreen.reloadScreen(ShowDialogListener.getScreen(this.owner));
            ShowDialogListener.getScreen(this.owner).handleError(e);
        }
    }
}
