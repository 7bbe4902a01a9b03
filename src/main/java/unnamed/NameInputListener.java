package unnamed;

import com.telrinex.main.UserSettings;

final class NameInputListener implements ActionListener {

	public final void actionPerformed(ActionEvent aCe) {
		if (m_TextField.getText().trim().length() > 2) {
			UserSettings.nickName = m_TextField.getText().trim();
			m_screen.close();
		}
	}

	NameInputListener(PoiController liftcontroller, TextField textfield, Screen screen) {
		m_TextField = textfield;
		m_screen = screen;
	}

	private final TextField m_TextField;
	private final Screen m_screen;
}
