/*
 * Listener that calls onAddressValidated on the map screen with the position flag, radio group
 * and position radio captured when it was built.
 */
package unnamed;

final class ScreenCommandAction implements ActionListener {

	private final BaseMapScreen screen;
	private final boolean withPosition;
	private final RadioGroup modeGroup;
	private final ValueField positionRadio;
	
	ScreenCommandAction( BaseMapScreen screen, boolean withPosition, RadioGroup modeGroup, ValueField positionRadio ) {
		this.screen = screen;
		this.withPosition = withPosition;
		this.modeGroup = modeGroup;
		this.positionRadio = positionRadio;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		
		screen.onAddressValidated( withPosition, modeGroup, positionRadio );		
	}

}
