package unnamed;

/**
 * A modal dialog: a form drawn over the form shown before it. show and showPacked block the
 * calling thread until a command closes the dialog and return that command.
 */
public class Screen extends CityList {
	private final Style dialogStyle = new Style();
	private CityList previous;
	private MenuCommand2 result;
	private boolean disposed = true;
	private boolean packed;
	private int dialogType;

	public Screen() {
	}

	/**
	 * Shows the dialog over the current form.
	 * @param position where to place it, "Center"
	 * @param modal block until it closes
	 * @return the command that closed it, or null
	 */
	public MenuCommand2 show(String position, boolean modal) {
		result = null;
		disposed = false;
		previous = ScreenInfo.getInstance().getCurrent();
		if (previous == this) {
			previous = null;
		}
		ScreenInfo.getInstance().show(this, false);
		if (modal) {
			ScreenInfo.getInstance().invokeAndBlock(new Runnable() {
				public void run() {
					synchronized (Screen.this) {
						while (!disposed) {
							try {
								Screen.this.wait(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
		return result;
	}

	/** Shows the dialog sized to what its content needs; see show. */
	public MenuCommand2 showPacked(String position, boolean modal) {
		packed = true;
		return show(position, modal);
	}

	/** Closes the dialog and goes back to the form shown before. Any thread may call it. */
	public void dispose() {
		synchronized (this) {
			if (disposed) {
				return;
			}
			disposed = true;
			notifyAll();
		}
		// a dialog under this one that was closed meanwhile (the wait popup) is passed by on the way back
		Screen s = this;
		while (s.previous != null && ScreenInfo.getInstance().getCurrent() == s) {
			ScreenInfo.getInstance().show(s.previous, true);
			if (!(s.previous instanceof Screen) || !((Screen) s.previous).disposed) {
				break;
			}
			s = (Screen) s.previous;
		}
	}

	/** Closes the dialog; see dispose. */
	public void close() {
		dispose();
	}

	/** @return true once the dialog is closed */
	public boolean isReady() {
		return disposed;
	}

	/** A command fired in the dialog closes it and becomes the result of show. */
	public void dispatchAction(MenuCommand2 cmd, ActionEvent evt) {
		result = cmd;
		super.dispatchAction(cmd, evt);
		dispose();
	}

	/** @param type 2 for a question, 4 for a message */
	public void setDialogType(int type) {
		dialogType = type;
	}

	/** @return the style of the dialog body */
	public Style getDialogStyle() {
		return dialogStyle;
	}

	/** Centres the dialog on the screen at its preferred size (packed) or nearly full size. */
	void revalidate() {
		int sw = ScreenInfo.getInstance().getWidth(), sh = ScreenInfo.getInstance().getHeight();
		int w = packed ? Math.min(sw, Math.max(getPreferredWidth(), getContentPane().getPreferredWidth())) : sw * 9 / 10;
		int h = getContentPane().getPreferredHeight() + getTitleArea().getPreferredHeight()
				+ (getCommands().size() == 0 ? 0 : getSoftButtonArea().getPreferredHeight());
		h = Math.min(sh, packed ? h : Math.max(h, getPreferredHeight()));
		setX((sw - w) / 2);
		setY((sh - h) / 2);
		resize(w, h);
		super.revalidate();
	}

	/** Paints the form shown before, then the dialog over it. */
	public void paintComponent(Graphics2 g) {
		if (previous != null) {
			previous.paintComponent(g);
		}
		dialogStyle.paintBackground(g, getX(), getY(), getWidth(), getHeight());
		super.paintComponent(g);
		if (dialogStyle.getBorder() != null) {
			dialogStyle.getBorder().paint(g, this);
		}
	}

	public void refresh() {
		dispose();
	}
}
