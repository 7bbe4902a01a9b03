package unnamed;

/**
 * Read-only text block of the about and subscription pages.
 */
public class AboutDialog extends TextBlock {
	private boolean wrap = true;

	public AboutDialog(String text) {
		super(text);
	}

	/** @param b whether the text can be edited */
	public void setCloseable(boolean b) {
		setEditable(b);
	}

	/** @param b whether the block takes the focus */
	public void setResizable(boolean b) {
		setFocusable(b);
	}

	public void setMaxWidth(int w) {
		setPreferredWidth(w);
	}

	public void setWrap(boolean b) {
		wrap = b;
	}
}
