/*
 * Menu command whose action refreshes the TalkAboutScreen given at construction.
 */
package unnamed;

/**
 * 刷新屏幕的菜单命令
 */
final class ActionButton extends MenuCommand2 {
	
	private final TalkAboutScreen assoc;
	
	ActionButton( TalkAboutScreen ta, String text, Icon icon ) {
		
		super( text, icon );
		this.assoc = ta;
	}
	
	@Override
	public final void actionPerformed( ActionEvent ae ) {
		this.assoc.refreshScreen();
	}
}
