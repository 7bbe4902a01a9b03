/*
 * Menu command whose action refreshes the TalkAboutScreen given at construction.
 */
package unnamed;

/**
 * 刷新屏幕的菜单命令
 */
final class ActionButton extends MenuCommand2 {
	
	private final TalkAboutScreen screen;
	
	ActionButton( TalkAboutScreen screen, String text, Icon icon ) {
		
		super( text, icon );
		this.screen = screen;
	}
	
	@Override
	public final void actionPerformed( ActionEvent ae ) {
		this.screen.refreshScreen();
	}
}
