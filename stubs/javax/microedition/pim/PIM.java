/*
 * Stand-in for JSR-75 (PIM) javax.microedition.pim.PIM, which MicroEmulator 2.0.4 does not
 * provide. Its one list is the contact list, read from the system property "pim.contacts":
 * contacts separated by ';', each one or more phone numbers separated by ','. Called members only.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public abstract class PIM {

    public static final int CONTACT_LIST = 1;

    public static final int READ_ONLY = 1;

    private static PIM instance;

    protected PIM() {
    }

    public static PIM getInstance() {
        if (instance == null) {
            instance = new PIM() {
                public PIMList openPIMList(int pimListType, int mode) throws PIMException {
                    if (pimListType != CONTACT_LIST) {
                        throw new PIMException("no such list");
                    }
                    return new Contacts(System.getProperty("pim.contacts", ""));
                }
            };
        }
        return instance;
    }

    public abstract PIMList openPIMList(int pimListType, int mode) throws PIMException;

    /** The contact list of the setting. */
    private static final class Contacts implements PIMList {
        private final Vector contacts = new Vector();

        Contacts(String setting) {
            String[] entries = setting.split(";");
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].trim().length() > 0) {
                    contacts.addElement(new Entry(entries[i].split(",")));
                }
            }
        }

        public Enumeration items() {
            return contacts.elements();
        }

        public void close() {
        }
    }

    /** One contact: its phone numbers. */
    private static final class Entry implements Contact {
        private final String[] numbers;

        Entry(String[] numbers) {
            this.numbers = numbers;
        }

        public int countValues(int field) {
            return field == TEL ? numbers.length : 0;
        }

        public String getString(int field, int index) {
            return numbers[index].trim();
        }
    }
}
