/*
 * Action handler that loads the city names with Dialog.loadCityNames and hands them to the owner
 * screen's showAddressList as the cities list, together with the shared city and street menu
 * items.
 */
package unnamed;

final class CitiesListener implements ActionListener {
	private final CityList cityList;
	private final MenuItem cityField;
	private final MenuItem streetField;
	private final BaseMapScreen owner;

	CitiesListener(BaseMapScreen baseMapScreen, CityList cityList, MenuItem cityField,
			MenuItem streetField) {
		this.owner = baseMapScreen;
		this.cityList = cityList;
		this.cityField = cityField;
		this.streetField = streetField;
	}

	public final void actionPerformed(ActionEvent event) {
		try {
			this.owner.showAddressList(Dialog.loadCityNames(BaseMapScreen.getContext(owner)),
					Strings.lookupString("CitiesList"), 0, this.cityList, this.cityField, this.streetField,
					false);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
}
