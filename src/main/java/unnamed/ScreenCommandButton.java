/*
 * Menu command form of ScreenCommandAction: when chosen, it calls onAddressValidated on the map
 * screen with the flag, radio group and context given to its constructor.
 */
package unnamed;

final class ScreenCommandButton extends MenuCommand2 {

	private final boolean dir;
	private final RadioGroup st;
	private final ValueField gList;
	private final BaseMapScreen assoc;
	
	ScreenCommandButton( BaseMapScreen bms, String text, Icon icon, boolean dir, RadioGroup st, ValueField gList ) {
		super( text, icon );
		this.assoc = bms;
		this.dir = dir;
		this.st = st;
		this.gList = gList;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		
		this.assoc.onAddressValidated( dir, st, gList );
	}
}
