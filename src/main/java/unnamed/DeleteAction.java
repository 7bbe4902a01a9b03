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
		CityList list = assoc.commentList;
		if( list.getSelected() != null ) {
			cmd = TalkAboutScreen.getButton(assoc).findCommand( Strings.translate("Delete") );
			if( cmd.getText().equalsIgnoreCase( "ok" ) ) {
				list.getRemover().remove( list.getSelectedItem() );
			}
		}
	}
}
