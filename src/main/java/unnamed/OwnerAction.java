/*
 * Listener that refreshes the TalkAboutScreen given at construction on any action.
 */
package unnamed;

final class OwnerAction implements ActionListener {

	private final TalkAboutScreen screen;
	
	OwnerAction( TalkAboutScreen screen ) {
		this.screen = screen;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		screen.refreshScreen();
	}

}
