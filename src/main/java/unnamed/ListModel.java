/*
 * Declares an indexed list of objects with a selected index, add and remove-by-index operations,
 * and registration of ListListener and PositionListener observers.
 */
package unnamed;

public interface ListModel {

	Object get(int index);

	int size();

	int getSelectedIndex();

	void setSelectedIndex(int selectedIndex);

	void addListener(ListListener observer); 

	void removeListener(ListListener observer);

	void addObserver(PositionListener observer); 

	void removeObserver(PositionListener observer);

	void add(Object obj);

	void removeAt(int index);

}
