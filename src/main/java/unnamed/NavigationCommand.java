package unnamed;

final class NavigationCommand extends MenuCommand2 {
	private final BaseMapScreen owner;
	private final CityList homePage;

	NavigationCommand(BaseMapScreen owner, String string, Icon header, CityList homePage) {
		super(string, header);
		this.owner = owner;
		this.homePage = homePage;
	}

	public final void actionPerformed(ActionEvent e) {
		homePage.refresh();
	}
}
