/*
 * Stand-in for JSR-75 (PIM) javax.microedition.pim.PIMList. Called members only.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {

    Enumeration items() throws PIMException;

    void close() throws PIMException;
}
