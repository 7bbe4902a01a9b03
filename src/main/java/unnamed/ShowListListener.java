/*
 * Fetches the device contacts, takes each one's text as a phone number, and shows them in the
 * owner's selection list with a Back command. If the contacts are null or empty, nothing is shown.
 */
package unnamed;

final class ShowListListener implements ActionListener {
    private final TalkAboutScreen owner;

    ShowListListener(final TalkAboutScreen owner) {
        this.owner = owner;
    }

    /**
     * Gives code outside this class access to the owner screen; the back command below is created
     * with this listener.
     */
    static TalkAboutScreen getOwner(final ShowListListener listener) {
        return listener.owner;
    }

    public final void actionPerformed(final ActionEvent actionEvent) {
        final TextValue[] list = Phones.getContacts();
        if(list != null && list.length > 0) {
            final String[] phoneNumbers = new String[list.length];
            for(int i = 0; i < list.length; i++)
                phoneNumbers[i] = list[i].getText();

            // List the phone numbers
            final ContactsBackCommand backCommand = new ContactsBackCommand(this, Strings.translate("Back"), BaseSearchScreen.loadIcon("backIco", TalkAboutScreen.getContext(owner)));
            owner.showSelectionList(phoneNumbers, "", backCommand);
        }
    }
}
