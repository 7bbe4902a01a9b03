/*
 * ListModel backed by a Vector with a separately stored selected index; the listener and observer
 * methods do nothing, so no one is notified of changes.
 */
package unnamed;

import java.util.Vector;

public final class VectorListModel implements ListModel {
	private Vector items;
	private int selectedIndex;
	
	public VectorListModel() { items = new Vector(); }	
	public VectorListModel(Object[] args) { items = new Vector(); if (args != null) { for (int i = 0; i < args.length; i++) { items.addElement(args[i]); } } }
	
	/**
	 * An out-of-range index returns the first element instead, so get(5) on three items returns
	 * item 0; on an empty list, elementAt(0) throws ArrayIndexOutOfBoundsException.
	 */
	public final Object get(int index) { if (index < items.size() && index >= 0) { return items.elementAt(index); } else { return items.elementAt(0); } }	
	public final int size() { return items.size(); }
	
	public final int getSelectedIndex() { return selectedIndex; }	
	/**
	 * Not checked against size, and add, remove and clear never adjust it.
	 */
	public final void setSelectedIndex(int selectedIndex) { this.selectedIndex = selectedIndex; }
	
	public final void addListener(ListListener observer) { }	
	public final void removeListener(ListListener observer) { }
	
	public final void addObserver(PositionListener observer) { }	
	public final void removeObserver(PositionListener observer) { }
	
	public final void add(Object obj) { items.addElement(obj); }
	
	public final void addAll(Object[] args) { if (args!=null) { for (int i = 0; i < args.length; i++) { items.addElement(args[i]); } } }	
	/**
	 * Unlike get, an out-of-range index throws here.
	 */
	public final void removeAt(int index) { items.removeElementAt(index); }
	/**
	 * Removes only the first element equal to value, if there is one.
	 */
	public final void remove(Object value) { items.removeElement(value); }
	public final void clear() { items.removeAllElements(); }
}
