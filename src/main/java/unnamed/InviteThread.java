package unnamed;

final class InviteThread extends Thread {
    private final TalkAboutScreen owner;

    InviteThread(final TalkAboutScreen owner) {
        this.owner = owner;
    }

    public final void interrupt() {
        TalkAboutScreen.markDirty(owner, true);
    }

    public final void run() {
        try {
            final ListModel list = owner.commentList.getModel();
            if(list.size() == 0) {
                TalkAboutScreen.getBackButton(owner).setText(Strings.translate("addAPhone"));
                return;
            }
            final String[] inviteeList = new String[list.size()];
            for(int i = 0; i < list.size(); i++) {
                inviteeList[i] = (String) list.get(i);
            }
            owner.getInviteService().sendInvites(BaseMapScreen.phoneNumber, inviteeList);
            TalkAboutScreen.reloadLater(owner);
            TalkAboutScreen.getCloseButton(owner).setText(Strings.translate("invitSent"));
        } catch(final Exception exception) {
            TalkAboutScreen.reloadNow(owner);
            exception.printStackTrace();
            TalkAboutScreen.getListButton(owner).activate();
        }
    }
}
