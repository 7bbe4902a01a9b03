package unnamed;

/**
 * Main menu command that shows the logo and the version.
 */
final class AboutMenuItem extends MenuCommand2 {
    private final MainMenuBase owner;

    AboutMenuItem(MainMenuBase owner, String text, Icon icon) {
        super(text, icon);
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.showAbout();
    }
}
