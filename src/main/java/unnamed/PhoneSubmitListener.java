/*
 * Validates the trimmed text of the phone field and adds it to the owner's list. An invalid number
 * opens a dialog instead, with $1 in its message replaced by the formatted entry.
 */
package unnamed;

final class PhoneSubmitListener implements ActionListener {
    private final ScrollingText phoneField;
    private final TalkAboutScreen owner;

    PhoneSubmitListener(final TalkAboutScreen owner, final ScrollingText phoneField) {
        this.owner = owner;
        this.phoneField = phoneField;
    }

    public final void actionPerformed(final ActionEvent actionEvent) {
        final Dialog dialog = new Dialog(TalkAboutScreen.getContext(owner));

        if(!Phones.isValid(phoneField.getText().trim())) {
            dialog.show(ResponseParser.replaceAll(Strings.lookupString("phoneNotValid"), "$1", Phones.format(phoneField.getText())));
            return;
        }

        TalkAboutScreen.addItemTo(owner, phoneField.getText().trim());
    }
}
