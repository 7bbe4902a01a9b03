package unnamed;

/**
 * Main menu command that opens the screen inviting friends to the application.
 */
final class CommentMenuItem extends MenuCommand2 {
    private final MainMenuBase owner;
    private final MainMenuBase backMenu;

    CommentMenuItem(MainMenuBase owner, String text, Icon icon, MainMenuBase backMenu) {
        super(text, icon);
        this.owner = owner;
        this.backMenu = backMenu;
    }

    public final void actionPerformed(ActionEvent e) {
        MainMenuBase.showTalkAboutScreen(owner, backMenu);
    }
}
