/*
 * Disables both fields and swaps their icons to the "Back_But_Dis" image, loading one copy through
 * each of the screen's two context accessors.
 */
package unnamed;

final class DisableBackAction implements ActionListener {

	private final BaseMapScreen screen;
	private final MenuItem cityFd;
	private final MenuItem streetFd;

	DisableBackAction( BaseMapScreen screen, MenuItem cityFd, MenuItem streetFd ) {
		this.screen = screen;
		this.cityFd = cityFd;
		this.streetFd = streetFd;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		cityFd.setEnabled( false );
		streetFd.setEnabled( false );
		cityFd.getStyle().setBgImage( BaseMapScreen.getContext5( screen ).getIcon( "Back_But_Dis" ) );
		streetFd.getStyle().setBgImage( BaseMapScreen.getContext6( screen ).getIcon( "Back_But_Dis" ) );
	}

}
