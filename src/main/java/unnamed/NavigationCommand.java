/*
 * Command with a label and icon that, when fired, calls refresh on the CityList it was given as
 * the home page.
 */
package unnamed;

final class NavigationCommand extends MenuCommand2 {
	private final BaseMapScreen owner;
	private final CityList homePage;

	NavigationCommand(BaseMapScreen owner, String label, Icon icon, CityList homePage) {
		super(label, icon);
		this.owner = owner;
		this.homePage = homePage;
	}

	public final void actionPerformed(ActionEvent e) {
		homePage.refresh();
	}
}
