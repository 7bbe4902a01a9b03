/*
 * Disables both fields and swaps their icons to the "Back_But_Dis" image, loading one copy through
 * each of the screen's two context accessors.
 */
package unnamed;

final class DisableBackAction implements ActionListener {

	private final BaseMapScreen assoc;
	private final CityField startFd;
	private final CityField endFd;

	DisableBackAction( BaseMapScreen assoc, CityField startFd, CityField endFd ) {
		this.assoc = assoc;
		this.startFd = startFd;
		this.endFd = endFd;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		startFd.setEnabled( false );
		endFd.setEnabled( false );
		startFd.getIconView().setIcon( BaseMapScreen.getContext5( assoc ).loadIcon( "Back_But_Dis" ) );
		endFd.getIconView().setIcon( BaseMapScreen.getContext6( assoc ).loadIcon( "Back_But_Dis" ) );
	}

}
