/*
 * Background job that sends an app invitation from the user's phone number to every number in the
 * screen's phone list, then reloads the screen and reports the outcome in its message box.
 */
package unnamed;

final class InviteThread extends Thread {
    private final TalkAboutScreen owner;

    InviteThread(final TalkAboutScreen owner) {
        this.owner = owner;
    }

    /**
     * Interrupting does not stop the thread; it only sets the screen's pending flag.
     */
    public final void interrupt() {
        TalkAboutScreen.setPending(owner, true);
    }

    public final void run() {
        try {
            final ListModel list = owner.phoneList.getModel();
            // An empty list sends nothing, and the user is asked to add a phone instead.
            if(list.size() == 0) {
                TalkAboutScreen.reloadScreen(owner);
                TalkAboutScreen.getMessageBox(owner).showMessage(Strings.lookupString("addAPhone"));
                return;
            }
            final String[] inviteeList = new String[list.size()];
            for(int i = 0; i < list.size(); i++) {
                inviteeList[i] = (String) list.get(i);
            }
            owner.getStyleProvider().talkAboutApp(BaseMapScreen.phoneNumber, inviteeList);
            TalkAboutScreen.reloadScreen(owner);
            TalkAboutScreen.getMessageBox(owner).showMessage(Strings.lookupString("invitSent"));
        } catch(final Exception exception) {
            TalkAboutScreen.reloadScreen(owner);
            exception.printStackTrace();
            TalkAboutScreen.getMessageBox(owner).showErrorMessage();
        }
    }
}
