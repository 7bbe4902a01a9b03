/*
 * Listener that refreshes the TalkAboutScreen given at construction on any action.
 */
package unnamed;

final class OwnerAction implements ActionListener {

	private final TalkAboutScreen assoc;
	
	OwnerAction( TalkAboutScreen ta ) {
		this.assoc = ta;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		assoc.refreshScreen();
	}

}
