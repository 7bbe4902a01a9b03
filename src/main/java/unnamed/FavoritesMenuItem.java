package unnamed;

/**
 * Main menu command that shows the saved points of interest.
 */
final class FavoritesMenuItem extends MenuCommand2 {
    private final MainMenuBase owner;

    FavoritesMenuItem(MainMenuBase owner, String text, Icon icon) {
        super(text, icon);
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        MainMenuBase.showRegistration(owner);
    }
}
