package unnamed;

/**
 * Told when the data of a list model or a text field changes.
 */
public interface ListListener {
    /** type: 0 removed, 1 added, 2 changed; index of the item or -1 for all. */
    void dataChanged(int type, int index);
}
