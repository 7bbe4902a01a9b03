package unnamed;

/**
 * Main menu command that asks the user's nickname.
 */
final class NickNameMenuItem extends MenuCommand2 {
    private final MainMenuBase owner;

    NickNameMenuItem(MainMenuBase owner, String text, Icon icon) {
        super(text, icon);
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        MainMenuBase.showNicknameDialog(owner);
    }
}
