package unnamed;

final class CitiesListener implements ActionListener {
	private final CityList cityList;
	private final CityField cityField;
	private final CityField streetField;
	private final BaseMapScreen owner;

	CitiesListener(BaseMapScreen baseMapScreen, CityList cityList, CityField cityField,
			CityField streetField) {
		this.owner = baseMapScreen;
		this.cityList = cityList;
		this.cityField = cityField;
		this.streetField = streetField;
	}

	public final void actionPerformed(ActionEvent event) {
		try {
			this.owner.showAddressList(Dialog.loadCities(BaseMapScreen.getContext(owner)),
					Strings.lookupString("CitiesList"), 0, this.cityList, this.cityField, this.streetField,
					false);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
}
