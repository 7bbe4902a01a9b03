/*
 * Stand-in for JSR-75 (PIM) javax.microedition.pim.Contact (the PIMItem members it inherits in
 * JSR-75 are declared here). Called members only.
 */
package javax.microedition.pim;

public interface Contact {

    int TEL = 115;

    int countValues(int field);

    String getString(int field, int index);
}
