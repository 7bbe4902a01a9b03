/*
 * Narrows a list as the user types. Fewer than three characters empties the list and prompts for
 * more input. Reaching exactly three from fewer starts a lookup through the owning screen, and
 * longer input filters the loaded items by case-insensitive substring. populate loads lookup
 * results and shows them all, with the count in the status line.
 */
package unnamed;

import java.util.Vector;

public final class PoiListFilter extends FilteredList {
	
	private BaseMapScreen screen;
	
	private CityList list;
	
	/**
	 * Trimmed length of the previous pattern, used to tell a fresh third character from a
	 * deletion.
	 */
	private int prevSize = 0;
	
	public PoiListFilter(VectorListModel model, BaseMapScreen owner, CityList form)  {
		super(model);
		screen = owner;
		list = form;
	}

	public final void populate(String [] s) {
		((VectorListModel)source).clear();
		((VectorListModel)source).addAll(s);
		filtered = new Vector();
		for(int i=0; i<source.size(); i++) 
			filtered.addElement(new Integer(i));
		refresh(2, -1);
		// The "$1" placeholder in the template is replaced with the visible item count.
		String status = ResponseParser.replaceAll(Strings.translate("X_elem"), "$1", Integer.toString(filtered.size()));
		list.setStatus(status);
	}

	public final void filter(String newPattern)  {
		int sl = newPattern.trim().length();
		// The source is cleared only if it holds items, which avoids a redundant refresh.
		if (sl < 3) {
			if (source.size() > 0) {
				((VectorListModel)source).clear();
				filtered = new Vector();
				refresh(2, -1);
			}
			list.setStatus(Strings.translate("typeCharStreet"));
		} else if (sl == 3 && prevSize < 3) {
			// Reaching three characters starts a new lookup.
			screen.setTitle(newPattern);
			screen.showProgress(this);
		} else if (sl == 3 && prevSize == 3) {
			screen.setTitle(newPattern);
		} else {
			filtered = new Vector();
			String str = newPattern.toUpperCase();
			for (int i=0; i<source.size(); i++) {
	    		String item = (String)source.get(i);
	    		if (item.toUpperCase().indexOf(str.toUpperCase()) >= 0) {
					filtered.addElement(new Integer(i));
	    		}
			}
			refresh(2, -1);
			String status = ResponseParser.replaceAll(Strings.translate("X_elem"), "$1", Integer.toString(filtered.size()));
			list.setStatus(status);
		}
		prevSize = sl;
	}
	
}
