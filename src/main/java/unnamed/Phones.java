/*
 * Phone numbers: the numbers of the phone book (JSR-75 contact list), and the check and display
 * form of a typed number.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

public final class Phones {

    private Phones() {
    }

    /**
     * The phone numbers of the phone book, one entry a number; null when the phone book cannot
     * be read.
     */
    public static TextValue[] getContacts() {
        try {
            PIMList list = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            Vector numbers = new Vector();
            for (Enumeration e = list.items(); e.hasMoreElements();) {
                Contact contact = (Contact) e.nextElement();
                for (int i = 0; i < contact.countValues(Contact.TEL); i++) {
                    TextValue value = new TextValue();
                    value.setText(contact.getString(Contact.TEL, i));
                    numbers.addElement(value);
                }
            }
            list.close();
            TextValue[] result = new TextValue[numbers.size()];
            numbers.copyInto(result);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A phone number is an optional '+' followed by 9 to 15 digits.
     */
    public static boolean isValid(String number) {
        String digits = number.startsWith("+") ? number.substring(1) : number;
        if (digits.length() < 9 || digits.length() > 15) {
            return false;
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The number as it is shown in messages. */
    public static String format(String number) {
        return number.trim();
    }
}
