/*
 * Removes the selected phone number through the list's remover, only when an item is selected and the
 * command found under the translated "Delete" label reads "ok", ignoring case.
 */
package unnamed;

final class DeleteAction implements ActionListener {

	private final TalkAboutScreen screen;
	
	DeleteAction( TalkAboutScreen screen ) {
		
		this.screen = screen;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
			
		MenuCommand2 cmd;
		Model list = screen.phoneList;
		if( list.getSelectedItem() != null ) {
			cmd = TalkAboutScreen.getMessageBox(screen).askOkCancel( Strings.lookupString("Delete") );
			if( cmd.getText().equalsIgnoreCase( "ok" ) ) {
				((VectorListModel) list.getModel()).remove( list.getSelectedItem() );
			}
		}
	}
}
