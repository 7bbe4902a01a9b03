package unnamed;

final class SubscribeThread extends Thread {
    private final SubscribeAction owner;
    private final boolean activate;

    SubscribeThread(SubscribeAction owner, boolean activate) {
        this.owner = owner;
        this.activate = activate;
    }

    public final void interrupt() {
        SubscriptionScreen.setSubscribeCancelled(SubscribeAction.getScreen(this.owner), true);
    }

    public final void run() {
        try {
            String resp = SubscribeAction.getScreen(this.owner).getService().subscribe(
                    SubscriptionScreen.getSubscriberId(SubscribeAction.getScreen(this.owner)),
                    BaseScreen.phoneNumber,
                    Integer.parseInt(SubscribeAction.getSelectedOffer(this.owner)[0]),
                    this.activate);
            SubscriptionScreen.hideSubscribeProgress(SubscribeAction.getScreen(this.owner));
            // an empty response means the subscription succeeded
            if (resp.equals("")) {
                SubscriptionScreen.getSuccessDialog(SubscribeAction.getScreen(this.owner)).showMessage(
                        Strings.lookupString("SubRespOK"));
                if (AppFlags.tertiaryIndex < 0) {
                    AppFlags.tertiaryIndex = 0;
                }
                AppFlags.tertiaryIndex +=
                        Integer.parseInt(SubscribeAction.getSelectedOffer(this.owner)[0]);
                AppFlags.debugMode = true;
                if (this.activate) {
                    AppFlags.enabled = true;
                }
                SubscriptionScreen.refreshSubscriptionState(SubscribeAction.getScreen(this.owner));
                SubscriptionScreen.getHomeForm(SubscribeAction.getScreen(this.owner)).show();
            } else {
                SubscriptionScreen.getErrorDialog(SubscribeAction.getScreen(this.owner)).showMessage(resp);
            }
        } catch (Exception e) {
            SubscriptionScreen.hideSubscribeProgressOnError(SubscribeAction.getScreen(this.owner));
            SubscribeAction.getScreen(this.owner).handleError(e);
        }
    }
}
