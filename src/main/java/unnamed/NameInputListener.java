/*
 * Accepts a nickname only when its trimmed text is longer than two characters, storing it in the
 * app config and closing the screen; shorter input is ignored and the screen stays open.
 */
package unnamed;

import com.telrinex.main.AppConfig;

final class NameInputListener implements ActionListener {

	public final void actionPerformed(ActionEvent e) {
		if (textField.getText().trim().length() > 2) {
			AppConfig.nickName = textField.getText().trim();
			screen.close();
		}
	}

	NameInputListener(PoiController controller, TextField textField, Screen screen) {
		this.textField = textField;
		this.screen = screen;
	}

	private final TextField textField;
	private final Screen screen;
}
