/*
 * Listener that calls onAddressValidated on the map screen with the direction flag, radio group
 * and context captured when it was built.
 */
package unnamed;

final class ScreenCommandAction implements ActionListener {

	private final BaseMapScreen assoc;
	private final boolean dir;
	private final RadioGroup st;
	private final ValueField gList;
	
	ScreenCommandAction( BaseMapScreen bms, boolean dir, RadioGroup st, ValueField gList ) {
		this.assoc = bms;
		this.dir = dir;
		this.st = st;
		this.gList = gList;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		
		assoc.onAddressValidated( dir, st, gList );		
	}

}
