/*
 * Menu command form of ScreenCommandAction: when chosen, it calls onAddressValidated on the map
 * screen with the flag, radio group and position radio given to its constructor.
 */
package unnamed;

final class ScreenCommandButton extends MenuCommand2 {

	private final boolean withPosition;
	private final RadioGroup modeGroup;
	private final ValueField positionRadio;
	private final BaseMapScreen screen;
	
	ScreenCommandButton( BaseMapScreen screen, String text, Icon icon, boolean withPosition, RadioGroup modeGroup, ValueField positionRadio ) {
		super( text, icon );
		this.screen = screen;
		this.withPosition = withPosition;
		this.modeGroup = modeGroup;
		this.positionRadio = positionRadio;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		
		this.screen.onAddressValidated( withPosition, modeGroup, positionRadio );
	}
}
