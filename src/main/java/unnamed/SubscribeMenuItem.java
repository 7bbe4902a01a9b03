/*
 * Menu command that, when fired, passes its owning menu and the menu to return to into
 * MainMenuBase.showLoginFor; it holds no other state.
 */
package unnamed;

/**
 * Main menu command that opens the subscription screen.
 */
final class SubscribeMenuItem extends MenuCommand2 {
    private final MainMenuBase owner;
    private final MainMenuBase backMenu;

    SubscribeMenuItem(MainMenuBase owner, String text, Icon icon, MainMenuBase backMenu) {
        super(text, icon);
        this.owner = owner;
        this.backMenu = backMenu;
    }

    public final void actionPerformed(ActionEvent e) {
        MainMenuBase.showLoginFor(owner, backMenu);
    }
}
