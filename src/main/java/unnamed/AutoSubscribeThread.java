package unnamed;

final class AutoSubscribeThread extends Thread {
    private final AutoSubscribeAction owner;

    AutoSubscribeThread(AutoSubscribeAction owner) {
        this.owner = owner;
    }

    public final void interrupt() {
        SubscriptionScreen.setAutoSubscribeCancelled(AutoSubscribeAction.getScreen(this.owner), true);
    }

    public final void run() {
        try {
            AutoSubscribeAction.getScreen(this.owner).getService().setAutoSubscribe(
                    SubscriptionScreen.getAccountId(AutoSubscribeAction.getScreen(this.owner)),
                    !AppFlags.enabled);
            SubscriptionScreen.hideAutoSubscribeProgress(AutoSubscribeAction.getScreen(this.owner));
            // toggles the flag and reports its new state
            if (AppFlags.enabled =
                !AppFlags.enabled) {
                SubscriptionScreen.getActivatedDialog(AutoSubscribeAction.getScreen(this.owner)).showMessage(
                        Strings.lookupString("autoSubscribeActivated"));
            } else {
                SubscriptionScreen.getDeactivatedDialog(AutoSubscribeAction.getScreen(this.owner)).showMessage(
                        Strings.lookupString("autoSubscribeDesactivated"));
            }
            String autoSubscribeLabel = null;
            if (!AppFlags.enabled) {
                autoSubscribeLabel = Strings.lookupString("startSubscribe");
            } else {
                autoSubscribeLabel = Strings.lookupString("stopSubscribe");
            }
            AutoSubscribeAction.getToggleCommand(this.owner).setCommandName(autoSubscribeLabel);
        } catch (Exception e) {
            SubscriptionScreen.hideAutoSubscribeProgressOnError(AutoSubscribeAction.getScreen(this.owner));
            AutoSubscribeAction.getScreen(this.owner).handleError(e);
        }
    }
}
