package unnamed;

final class StreetSelectListener implements ActionListener {
	private final BaseMapScreen owner;
	private final Model list;
	private final int type;
	private final MenuItem summaryLabel, contentLabel;
	private final boolean flag;
	private final CityList screenInstance;

	StreetSelectListener(BaseMapScreen owner, Model list, int type, MenuItem contentLabel, MenuItem summary, boolean flag, CityList screenInstance) {
		this.owner = owner;
		this.list = list;
		this.type = type;
		this.contentLabel = contentLabel;
		this.summaryLabel = summary;
		this.flag = flag;
		this.screenInstance = screenInstance;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.lastResult = list.getSelectedItem();
		if (owner.lastResult == null)
		{
			return;
		}

		if (type == 0) {
			owner.address.setCity((String) owner.lastResult);
			owner.address.setStreet("");
			owner.address.setPlace("");
			if (contentLabel != null)
			{
				contentLabel.setText(Strings.lookupString("ChooseStreet"));
			}
		}
		else if (type == 1)
		{			
			owner.address.setStreet((String) owner.lastResult);
			owner.address.setPlace("");																																
			contentLabel.setText(owner.address.getStreet());
		}
		else if (type == 2) {
			owner.address.setStreet("");
			owner.address.setPlace((String) owner.lastResult);
			contentLabel.setText(Strings.lookupString("ChooseStreet"));
		}
		summaryLabel.setText(owner.address.getCity());

		if (flag)
		{
			owner.address.setType(0);
			owner.onLocationChanged();
		} else {
			screenInstance.refresh();
		}
	}
}
