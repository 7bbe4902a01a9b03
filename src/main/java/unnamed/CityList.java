package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A form: a title area on top, a content pane in the middle and the soft-button area at the
 * bottom. It holds the commands of the soft keys, the focus, scrolling, the animations of its
 * components and the transitions run when it is shown. ScreenInfo paints the current form and
 * hands it the keys and pointer events.
 */
public class CityList extends Widget {
	private final Panel titleArea = new Panel(new EdgeLayout());
	private final TextLabel title = new TextLabel("");
	private final Panel contentPane = new Panel(new PanelLayout(2));
	private final Panel softButtonArea = new Panel(new CellGridLayout(1, 2));
	private final MenuItem[] softButtons = { new MenuItem(), new MenuItem() };
	private final Style menuStyle = new Style();

	/** the commands, in the order they were added */
	private final Vector commands = new Vector();
	private MenuCommand2 backCommand;
	private final Vector listeners = new Vector();
	private final Vector animations = new Vector();
	private ComponentFactory factory;
	private Widget focused;
	private Widget pressed;
	private boolean scrollable = true;
	private int scrollY;
	private Ticker entryTransition, exitTransition;

	public CityList() {
		this("");
	}

	public CityList(String text) {
		setTitle(text);
		titleArea.add("Center", title);
		softButtonArea.add(softButtons[0]);
		softButtonArea.add(softButtons[1]);
		titleArea.setOwner(this);
		contentPane.setOwner(this);
		softButtonArea.setOwner(this);
	}

	/** Appends a component to the content pane. */
	public void addComponent(Widget w) {
		contentPane.add(w);
		revalidate();
	}

	/** Adds a component to the content pane with a border-layout constraint. */
	public void add(Object constraint, Widget w) {
		contentPane.add(constraint, w);
		revalidate();
	}

	public void setLayout(Layout layout) {
		contentPane.setLayout(layout);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public String getTitle() {
		return title.getText();
	}

	/** Adds a soft-key command; a command already there is not added twice. */
	public void addCommand(MenuCommand2 cmd) {
		if (cmd != null && !commands.contains(cmd)) {
			commands.addElement(cmd);
			commandsChanged();
		}
	}

	public void removeCommand(MenuCommand2 cmd) {
		commands.removeElement(cmd);
		if (cmd == backCommand) {
			backCommand = null;
		}
		commandsChanged();
	}

	/** Adds the command and makes it the one fired by the back key. */
	public void setBackCommand(MenuCommand2 cmd) {
		backCommand = cmd;
		addCommand(cmd);
		commandsChanged();
	}

	public MenuCommand2 getBackCommand() {
		return backCommand;
	}

	/** @return the soft-key commands, in the order added */
	public Vector getCommands() {
		return commands;
	}

	private void commandsChanged() {
		MenuCommand2 left = null;
		for (int i = 0; i < commands.size(); i++) {
			if (commands.elementAt(i) != backCommand) {
				left = (MenuCommand2) commands.elementAt(i);
				break;
			}
		}
		softButtons[0].setText(left == null ? "" : left.getText());
		softButtons[1].setText(backCommand == null ? "" : backCommand.getText());
		ScreenInfo.getInstance().updateCommands(this);
	}

	/** The listener gets one ActionEvent per command fired on this form. */
	public void addListener(ActionListener l) {
		listeners.addElement(l);
	}

	/**
	 * Fires a command: its own actionPerformed first, then the form's listeners while the event is
	 * not consumed.
	 */
	public void dispatchAction(MenuCommand2 cmd, ActionEvent evt) {
		cmd.actionPerformed(evt);
		for (int i = 0; i < listeners.size() && !evt.isConsumed(); i++) {
			((ActionListener) listeners.elementAt(i)).actionPerformed(evt);
		}
	}

	/** Makes this form the current screen, running its transition. */
	public void show() {
		ScreenInfo.getInstance().show(this, false);
	}

	public void setEntryTransition(Ticker t) {
		entryTransition = t;
	}

	public void setExitTransition(Ticker t) {
		exitTransition = t;
	}

	public Ticker getEntryTransition() {
		return entryTransition;
	}

	public Ticker getExitTransition() {
		return exitTransition;
	}

	/** A form always paints: the callers' setVisible(false) (address lists, address map) is setScrollable(false). */
	public void setVisible(boolean b) {
		setScrollable(b);
	}

	public void setScrollable(boolean b) {
		scrollable = b;
		if (!b) {
			scrollY = 0;
		}
	}

	public Style getMenuStyle() {
		return menuStyle;
	}

	public Style getTitleStyle() {
		return title.getStyle();
	}

	/** @return the title label */
	public TextLabel getTitleBar() {
		return title;
	}

	public Panel getTitleArea() {
		return titleArea;
	}

	public Panel getSoftButtonArea() {
		return softButtonArea;
	}

	public Panel getContentPane() {
		return contentPane;
	}

	public int getSoftButtonCount() {
		return softButtons.length;
	}

	public MenuItem getSoftButton(int i) {
		return softButtons[i];
	}

	/** Sets the renderer of the form's menu. */
	public void setFactory(ComponentFactory f) {
		factory = f;
	}

	public void setFocused(Widget w) {
		if (focused != w) {
			if (focused != null) {
				focused.setFocus(false);
			}
			focused = w;
			if (w != null) {
				w.setFocus(true);
				scrollToVisible(w);
			}
			repaint();
		}
	}

	public Widget getFocused() {
		return focused;
	}

	/** Adds an animation stepped on each frame while it says it is running. */
	public void registerAnimated(Cancelable c) {
		if (!animations.contains(c)) {
			animations.addElement(c);
		}
	}

	public void remove(Cancelable c) {
		animations.removeElement(c);
	}

	/** Called when the last component transition ended. */
	public void notifyEmpty() {
		repaint();
	}

	/** Stops the animations of the form. */
	public void stopAll() {
		animations.removeAllElements();
	}

	/** Releases the form: its content goes, so a transition away from it paints no released component. */
	public void close() {
		contentPane.removeAll();
	}

	public void setSize(int w, int h) {
		setWidth(w);
		setHeight(h);
	}

	/** Runs initComponent on the form's components before it is shown. */
	public void initAll() {
		super.initAll();
		contentPane.initAll();
	}

	/**
	 * Steps the registered animations; called by ScreenInfo once per frame.
	 * @return true when the form must be painted again
	 */
	public boolean animate() {
		boolean changed = contentPane.animate();
		for (int i = animations.size() - 1; i >= 0; i--) {
			if (i < animations.size() && ((Cancelable) animations.elementAt(i)).isReady()) {
				changed = true;
			}
		}
		return changed;
	}

	/** Lays out title, content and soft buttons over the form's bounds. */
	void revalidate() {
		int w = getWidth(), h = getHeight();
		int th = title.getText() == null || title.getText().length() == 0 ? 0 : titleArea.getPreferredHeight();
		int sh = commands.size() == 0 ? 0 : softButtonArea.getPreferredHeight();
		Layout.place(titleArea, 0, 0, w, th);
		Layout.place(softButtonArea, 0, h - sh, w, sh);
		int ch = h - th - sh;
		Layout.place(contentPane, 0, th, w, scrollable ? Math.max(ch, contentPane.getPreferredHeight()) : ch);
		if (focused == null) {
			Vector f = focusables();
			if (f.size() > 0) {
				setFocused((Widget) f.elementAt(0));
			}
		} else {
			scrollToVisible(focused);
		}
		repaint();
	}

	/** Paints content, title and soft buttons; the form's background is painted before. */
	public void paint(Graphics2 g) {
		g.translate(getX(), getY() - scrollY);
		contentPane.paintComponent(g);
		g.translate(0, scrollY);
		titleArea.paintComponent(g);
		softButtonArea.paintComponent(g);
		g.translate(-getX(), -getY());
	}

	/** @return the focusable components of the content pane, in order */
	private Vector focusables() {
		Vector v = new Vector();
		collect(contentPane, v);
		return v;
	}

	private static void collect(Widget w, Vector v) {
		if (!w.isVisible()) {
			return;
		}
		if (w.isFocusable()) {
			v.addElement(w);
		} else if (w instanceof Panel) {
			Panel p = (Panel) w;
			for (int i = 0; i < p.getChildCount(); i++) {
				collect(p.getChild(i), v);
			}
		}
	}

	int getScrollOffset(Widget child) {
		return child == contentPane ? scrollY : 0;
	}

	private void scrollToVisible(Widget w) {
		int view = getHeight() - titleArea.getHeight() - softButtonArea.getHeight();
		if (!scrollable || view <= 0) {
			return;
		}
		int top = w.getAbsoluteY() - contentPane.getAbsoluteY() + contentPane.getY();
		if (top < scrollY) {
			scrollY = top;
		} else if (top + w.getHeight() > scrollY + view) {
			scrollY = top + w.getHeight() - view;
		}
	}

	/** A key went down: up/down move the focus, others go to the focused component. */
	public void onKeyDown(int keyCode) {
		int action = ScreenInfo.getInstance().getKeyAction(keyCode);
		if ((action == Canvas.UP || action == Canvas.DOWN) && !(focused instanceof MapView)) {
			if (focused instanceof Model) {
				int before = ((Model) focused).getIndex();
				focused.onKeyDown(keyCode);
				if (((Model) focused).getIndex() != before) {
					return;
				}
			}
			Vector f = focusables();
			int i = f.indexOf(focused);
			int next = action == Canvas.UP ? i - 1 : i + 1;
			if (next >= 0 && next < f.size()) {
				setFocused((Widget) f.elementAt(next));
			} else if (scrollable) {
				scrollY = Math.max(0, scrollY + (action == Canvas.UP ? -20 : 20));
			}
			return;
		}
		if (focused != null) {
			focused.onKeyDown(keyCode);
		}
	}

	public void onKeyUp(int keyCode) {
		if (focused != null) {
			focused.onKeyUp(keyCode);
		}
	}

	public void onPointerDown(int x, int y) {
		pressed = componentAt(contentPane, x, y);
		if (pressed != null) {
			if (pressed.isFocusable()) {
				setFocused(pressed);
			}
			pressed.onPointerDown(x, y);
		}
	}

	public void onPointerReleased(int x, int y) {
		if (pressed != null) {
			pressed.onPointerReleased(x, y);
		}
	}

	public void onPointerMoved(int x, int y) {
		if (focused != null) {
			focused.onPointerMoved(x, y);
		}
	}

	/** @return the focusable widget at the point, else the innermost one there (a list that is not focusable takes taps too) */
	private static Widget componentAt(Widget w, int x, int y) {
		int wx = w.getAbsoluteX(), wy = w.getAbsoluteY();
		if (!w.isVisible() || x < wx || y < wy || x >= wx + w.getWidth() || y >= wy + w.getHeight()) {
			return null;
		}
		for (int i = 0; !w.isFocusable() && w instanceof Panel && i < ((Panel) w).getChildCount(); i++) {
			Widget c = componentAt(((Panel) w).getChild(i), x, y);
			if (c != null) {
				return c;
			}
		}
		return w;
	}

	public void addItem(Widget w) {
		addComponent(w);
	}

	public Panel getBackdrop() {
		return getSoftButtonArea();
	}

	public MenuItem getItem(int i) {
		return getSoftButton(i);
	}

	public int getItemCount() {
		return getSoftButtonCount();
	}

	public Style getStatusBar() {
		return getTitleStyle();
	}

	public TextLabel getTitleComponent() {
		return getTitleBar();
	}

	public Panel getTopBar() {
		return getTitleArea();
	}

	public void place(Object constraint, Widget w) {
		add(constraint,w);
	}

	public void refresh() {
		show();
	}

	public void reset() {
		show();
	}

	public void setCommandListener(ActionListener l) {
		addListener(l);
	}

	public void setComponentFactory(ComponentFactory f) {
		setFactory(f);
	}

	public void setLeftCommand(MenuCommand2 cmd) {
		addCommand(cmd);
	}

	public void setModel(Widget w) {
		setFocused(w);
	}

	public void setRightCommand(MenuCommand2 cmd) {
		setBackCommand(cmd);
	}

	public void setStatus(String text) {
		setTitle(text);
	}

	public void setTicker(Ticker t) {
		setExitTransition(t);
	}

	public void setBottomBorder(Ticker t) {
		setExitTransition(t);
	}

	public void setTopBorder(Ticker t) {
		setEntryTransition(t);
	}
}
