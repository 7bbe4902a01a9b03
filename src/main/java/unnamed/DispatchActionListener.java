/*
 * Opens the controller's menu each time the action fires.
 */
package unnamed;

final class DispatchActionListener implements ActionListener {

	public final void actionPerformed(ActionEvent actionevent) {
		PoiController.showMenu(controller);
	}

	DispatchActionListener(PoiController controller) {
		this.controller = controller;
	}

	private final PoiController controller;
}
