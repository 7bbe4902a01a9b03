package unnamed;

/**
 * Back command of the phone contacts list: shows the invite form again.
 */
final class ContactsBackCommand extends MenuCommand2 {
    private final ShowListListener owner;

    ContactsBackCommand(ShowListListener owner, String text, Icon icon) {
        super(text, icon);
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        ShowListListener.getOwner(owner).cityList.show();
    }
}
