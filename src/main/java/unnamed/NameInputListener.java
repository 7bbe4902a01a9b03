package unnamed;

import com.telrinex.main.AppConfig;

final class NameInputListener implements ActionListener {

	public final void actionPerformed(ActionEvent aCe) {
		if (m_TextField.getText().trim().length() > 2) {
			AppConfig.nickName = m_TextField.getText().trim();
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
