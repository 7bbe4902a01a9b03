package unnamed;

final class DispatchActionListener implements ActionListener {

	public final void actionPerformed(ActionEvent actionevent) {
		PoiController.showMenu(m_poicontroller);
	}

	DispatchActionListener(PoiController poicontroller) {
		m_poicontroller = poicontroller;
	}

	private final PoiController m_poicontroller;
}
