/*
 * Action handler that opens the street list only once the owner's address has a non-blank city,
 * and otherwise shows the localized cityMandatory message instead.
 */
package unnamed;

final class CityMandatoryListener implements ActionListener {
	private final CityList streetOwnerList;
	private final MenuItem cityField;
	private final MenuItem streetField;

	private final BaseMapScreen owner;

	CityMandatoryListener(BaseMapScreen baseMapScreen, CityList streetOwnerList, MenuItem cityField,
			MenuItem streetField) {
		this.owner = baseMapScreen;
		this.streetOwnerList = streetOwnerList;
		this.cityField = cityField;
		this.streetField = streetField;
	}

	public final void actionPerformed(ActionEvent event) {
		// Because of trim, a city made only of spaces counts as missing. For example, "  " shows
		// the message.
		if ("".equals(this.owner.address.getCity().trim())) {
			BaseMapScreen.getMessageBox(this.owner).show(Strings.lookupString("cityMandatory"));
			return;
		}
		// The street list starts from an empty array rather than from preloaded names, unlike the
		// city list handler.
		this.owner.showAddressList(new String[0], Strings.lookupString("StreetsList"),
				1, this.streetOwnerList, this.cityField, this.streetField, true);
	}
}
