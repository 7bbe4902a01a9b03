package unnamed;

/**
 * Screen showing the user's current position.
 */
public final class MyPositionScreen extends BaseMapScreen {
    private static String MY_POSITION_TITLE = "Ma Position";
    
    public MyPositionScreen() {
        stopLoading(false);
    }

    /**
     * Returns the screen ID.
     *
     * @return the screen ID
     */
    public final String getScreenId() {
        return MY_POSITION_TITLE;
    }

    /**
     * Starts loading when the account allows it, otherwise asks to recharge the account.
     */
    public final void onInit() {
        if (AppFlags.debugMode) {
            ready = true;
            startLoader(0, 0, true, phoneNumber, true);
        }
        else {
            theDialog.showDelayedMessage(Strings.lookupString("rechargeAccount"));
        }
    }

    /**
     * Handles an error that occurred during loading.
     *
     * @param e
     *        error that occurred during loading
     */
    public final void handleError(Exception e) {
        hideWaitPopup();
        e.printStackTrace();
        theDialog.showErrorMessage();
    }

    public final void showComponent(Model view) {
    }

    protected final void onExit() {
    }

    protected final void onLocationChanged() {
    }
}
