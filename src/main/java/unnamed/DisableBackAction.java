/*
 * Disables both fields and swaps their icons to the "Back_But_Dis" image, loading one copy through
 * each of the screen's two context accessors.
 */
package unnamed;

final class DisableBackAction implements ActionListener {

	private final BaseMapScreen assoc;
	private final MenuItem startFd;
	private final MenuItem endFd;

	DisableBackAction( BaseMapScreen assoc, MenuItem startFd, MenuItem endFd ) {
		this.assoc = assoc;
		this.startFd = startFd;
		this.endFd = endFd;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		startFd.setEnabled( false );
		endFd.setEnabled( false );
		startFd.getStyle().setBgImage( BaseMapScreen.getContext5( assoc ).getIcon( "Back_But_Dis" ) );
		endFd.getStyle().setBgImage( BaseMapScreen.getContext6( assoc ).getIcon( "Back_But_Dis" ) );
	}

}
