package unnamed;

/**
 * Bound to the RIGHT key of a ScrollingText: once the cursor has reached the end of the text,
 * the focus moves on to the next component of the form.
 */
final class TickListener implements ActionListener {
	private final ScrollingText text;

	TickListener(ScrollingText text) {
		this.text = text;
	}

	public final void actionPerformed(ActionEvent e) {
		if (!text.keepCursor && ScrollingText.getHandler(text) != null) {
			CityList form = text.getForm();
			if (form != null) {
				form.onKeyDown(e.getCode());
			}
		}
	}
}
