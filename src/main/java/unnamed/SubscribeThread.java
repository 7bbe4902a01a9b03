/*
 * Charges the account for a subscription on a worker thread. It calls chargeAccount with the
 * screen's cached key, the phone number, the first of the owner's codes and the activate flag,
 * then reloads the screen. An empty response updates the subscription flags and shows the home
 * form; other text is shown as is. Failures go to the screen's handleError.
 */
package unnamed;

final class SubscribeThread extends Thread {
    private final SubscribeListener owner;
    private final boolean activate;

    SubscribeThread(SubscribeListener owner, boolean activate) {
        this.owner = owner;
        this.activate = activate;
    }

    /**
     * Leaves the thread running and only marks the owner's screen as stopped.
     */
    public final void interrupt() {
        BaseMapScreen.setStopped(SubscribeListener.getScreen(this.owner), true);
    }

    public final void run() {
        try {
            // A non-numeric first code makes parseInt throw before any request, which ends in the
            // catch path.
            String resp = SubscribeListener.getScreen(this.owner).getStyleProvider().chargeAccount(
                    BaseMapScreen.getCachedKey(SubscribeListener.getScreen(this.owner)),
                    BaseMapScreen.phoneNumber,
                    Integer.parseInt(SubscribeListener.getCodes(this.owner)[0]),
                    this.activate);
            BaseMapScreen.reloadScreen(SubscribeListener.getScreen(this.owner));
            // an empty response means the subscription succeeded
            if (resp.equals("")) {
                BaseMapScreen.getMessageBox(SubscribeListener.getScreen(this.owner)).showMessage(
                        Strings.lookupString("SubRespOK"));
                // A negative counter is reset to 0 before the code is added; for example, −1 with
                // code 5 gives 5.
                if (AppFlags.tertiaryIndex < 0) {
                    AppFlags.tertiaryIndex = 0;
                }
                AppFlags.tertiaryIndex +=
                        Integer.parseInt(SubscribeListener.getCodes(this.owner)[0]);
                AppFlags.debugMode = true;
                // enabled is only ever set to true here; a false activate leaves it unchanged.
                if (this.activate) {
                    AppFlags.enabled = true;
                }
                BaseMapScreen.rebuildScreen(SubscribeListener.getScreen(this.owner));
                SearchResultScreen.getHomeForm(SubscribeListener.getScreen(this.owner)).show();
            } else {
                BaseMapScreen.getMessageBox(SubscribeListener.getScreen(this.owner)).showMessage(resp);
            }
        } catch (Exception e) {
            // The screen is reloaded on failure as well, before the error is handed to
            // handleError.
            BaseMapScreen.reloadScreen(SubscribeListener.getScreen(this.owner));
            SubscribeListener.getScreen(this.owner).handleError(e);
        }
    }
}
