/*
 * Removes the selected comment through the list's remover, only when an item is selected and the
 * command found under the translated "Delete" label reads "ok", ignoring case.
 */
package unnamed;

final class DeleteAction implements ActionListener {

	private final TalkAboutScreen assoc;
	
	DeleteAction( TalkAboutScreen ta ) {
		
		this.assoc = ta;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
			
		MenuCommand2 cmd;
		Model list = assoc.commentList;
		if( list.getSelectedItem() != null ) {
			cmd = TalkAboutScreen.getMessageBox(assoc).askOkCancel( Strings.lookupString("Delete") );
			if( cmd.getText().equalsIgnoreCase( "ok" ) ) {
				((VectorListModel) list.getModel()).remove( list.getSelectedItem() );
			}
		}
	}
}
