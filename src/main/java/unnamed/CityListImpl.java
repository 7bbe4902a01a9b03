package unnamed;

/**
 * The form of the search screens: a list with a search field that filters it.
 */
public class CityListImpl extends CityList {
	private Model list;
	private TextField searchField;

	public CityListImpl(String title) {
		super(title);
	}

	/** Registers the main list of the form. */
	public void applyModel(Model m) {
		list = m;
	}

	/** Registers the field that filters the list; keys typed on the list go to it. */
	public void addSearchField(TextField f) {
		searchField = f;
	}

	public void onKeyDown(int keyCode) {
		if (searchField != null && getFocused() == list && keyCode >= 32) {
			setFocused(searchField);
		}
		super.onKeyDown(keyCode);
	}
}
