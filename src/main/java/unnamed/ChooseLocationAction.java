/*
 * Re-enables the city and street fields with the "Back_But" icon and copies their current values
 * into the screen's address.
 */
package unnamed;

final class ChooseLocationAction implements ActionListener {

	private final BaseMapScreen screen;
	private final MenuItem cityFd;
	private final MenuItem streetFd;

	ChooseLocationAction( BaseMapScreen screen, MenuItem cityFd, MenuItem streetFd ) {
		this.screen = screen;
		this.cityFd = cityFd;
		this.streetFd = streetFd;
	}
	
	public final void actionPerformed( ActionEvent ae ) {
		cityFd.setEnabled( true );
		streetFd.setEnabled( true );
		cityFd.getStyle().setBgImage( BaseMapScreen.getContext7(this.screen).getIcon( "Back_But" ) );
		streetFd.getStyle().setBgImage( BaseMapScreen.getContext8(this.screen).getIcon( "Back_But" ) );
		// A field still showing its prompt, looked up under "ChooseCity" or "ChooseStreet", means
		// nothing was chosen, so an empty string is stored instead of the prompt text.
		if( cityFd.getValue().equals( Strings.lookupString("ChooseCity") ) ) {
			screen.address.setCity( "" );		
		} else {
			screen.address.setCity( cityFd.getValue() );
		}
		if( streetFd.getValue().equals( Strings.lookupString("ChooseStreet") ) ) {
			screen.address.setStreet( "" );
		} else {
			screen.address.setStreet( streetFd.getValue() );
		}
	}

}
