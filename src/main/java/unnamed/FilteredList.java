/*
 * Presents a source list model through an optional index map: get and size go through filtered
 * when set, and add and removeAt edit the source while keeping the map in step. Every change ends
 * in refresh, which clamps the selection and tells each ListListener; selection changes go to the
 * PositionListener observers.
 */
package unnamed;

import java.util.Vector;

/**
 * A list model that shows the items of a source model that pass its filter; filtered holds the
 * source indexes (Integer) of the shown items, null when nothing is filtered.
 */
public class FilteredList implements ListModel {

    protected ListModel source;
    protected Vector filtered;
    private Vector listeners = new Vector();
    private Vector observers = new Vector();
    private int selectedIndex;

    public FilteredList() {
    }

    public FilteredList(ListModel source) {
        this.source = source;
    }

    /** Keep the items whose text contains the given text. */
    public void filter(String text) {
        filtered = new Vector();
        // Match is case-insensitive and ignores surrounding spaces; an empty text keeps every item
        // but still leaves filtered set.
        String s = text.trim().toUpperCase();
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).toString().toUpperCase().indexOf(s) >= 0) {
                filtered.addElement(new Integer(i));
            }
        }
        refresh(2, -1);
    }

    /** Tell the listeners that the data changed. */
    protected void refresh(int type, int index) {
        // A selection past the end is reset to 0, even when the list is now empty.
        if (selectedIndex >= size()) {
            setSelectedIndex(0);
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((ListListener) listeners.elementAt(i)).dataChanged(type, index);
        }
    }

    public Object get(int index) {
        if (filtered == null) {
            return source.get(index);
        }
        return source.get(((Integer) filtered.elementAt(index)).intValue());
    }

    public int size() {
        if (source == null) {
            return 0;
        }
        return filtered == null ? source.size() : filtered.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Any index is accepted, and observers are told even when it does not change.
     */
    public void setSelectedIndex(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        for (int i = 0; i < observers.size(); i++) {
            ((PositionListener) observers.elementAt(i)).selectionChanged(old, index);
        }
    }

    public void addListener(ListListener l) {
        listeners.addElement(l);
    }

    public void removeListener(ListListener l) {
        listeners.removeElement(l);
    }

    public void addObserver(PositionListener l) {
        observers.addElement(l);
    }

    public void removeObserver(PositionListener l) {
        observers.removeElement(l);
    }

    public void add(Object item) {
        source.add(item);
        // The new item is always shown, even if it would not pass the current filter.
        if (filtered != null) {
            filtered.addElement(new Integer(source.size() - 1));
        }
        refresh(1, size() - 1);
    }

    public void removeAt(int index) {
        // Turns the view index into a source index; the stored indexes above it then drop by one,
        // e.g. filtered [1,4,7] and removeAt(1) remove source item 4 and leave [1,6].
        int at = filtered == null ? index : ((Integer) filtered.elementAt(index)).intValue();
        source.removeAt(at);
        if (filtered != null) {
            filtered.removeElementAt(index);
            for (int i = 0; i < filtered.size(); i++) {
                int v = ((Integer) filtered.elementAt(i)).intValue();
                if (v > at) {
                    filtered.setElementAt(new Integer(v - 1), i);
                }
            }
        }
        refresh(0, index);
    }
}
