/*
 * On each action, asks the owner menu to show the GPS panel, passing the stored backMenu; the
 * event is ignored.
 */
package unnamed;

/**
 * Main menu command that opens the GPS screen.
 */
final class GpsMenuItem extends MenuCommand2 {
    private final MainMenuBase owner;
    private final MainMenuBase backMenu;

    GpsMenuItem(MainMenuBase owner, String text, Icon icon, MainMenuBase backMenu) {
        super(text, icon);
        this.owner = owner;
        this.backMenu = backMenu;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.showGpsPanel(backMenu);
    }
}
