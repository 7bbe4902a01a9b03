/*
 * Copies the selected list item into the owner's address by type: 0 sets the city and clears
 * street and place, 1 sets the street and clears place, 2 sets the place and clears street. The
 * street and city buttons are updated to match. Then either the address type is reset and
 * onLocationChanged is called, when flag is set, or the given screen is refreshed.
 */
package unnamed;

final class StreetSelectListener implements ActionListener {
	private final BaseMapScreen owner;
	private final Model list;
	private final int type;
	private final MenuItem cityButton, streetButton;
	private final boolean flag;
	private final CityList screenInstance;

	StreetSelectListener(BaseMapScreen owner, Model list, int type, MenuItem streetButton, MenuItem cityButton, boolean flag, CityList screenInstance) {
		this.owner = owner;
		this.list = list;
		this.type = type;
		this.streetButton = streetButton;
		this.cityButton = cityButton;
		this.flag = flag;
		this.screenInstance = screenInstance;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.lastResult = list.getSelectedItem();
		// lastResult is overwritten before this check, so with no selection it becomes null and
		// nothing else changes.
		if (owner.lastResult == null)
		{
			return;
		}

		// Only type 0 checks streetButton for null; types 1 and 2 need it non-null, cityButton is
		// always needed, and the selected item must be a String. Any other type value leaves the
		// address unchanged but still updates the city button and refreshes.
		if (type == 0) {
			owner.address.setCity((String) owner.lastResult);
			owner.address.setStreet("");
			owner.address.setPlace("");
			if (streetButton != null)
			{
				streetButton.setText(Strings.lookupString("ChooseStreet"));
			}
		}
		else if (type == 1)
		{			
			owner.address.setStreet((String) owner.lastResult);
			owner.address.setPlace("");																																
			streetButton.setText(owner.address.getStreet());
		}
		else if (type == 2) {
			owner.address.setStreet("");
			owner.address.setPlace((String) owner.lastResult);
			streetButton.setText(Strings.lookupString("ChooseStreet"));
		}
		cityButton.setText(owner.address.getCity());

		if (flag)
		{
			owner.address.setType(0);
			owner.onLocationChanged();
		} else {
			screenInstance.refresh();
		}
	}
}
