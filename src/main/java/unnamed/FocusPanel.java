/*
 * Gives list items fixed white background and black text styles. For the selected item of a
 * focused list, it builds the item through an inner pane whose ticker is driven by tick, which
 * repaints the focused model whenever the ticker animates.
 */
package unnamed;

public final class FocusPanel extends Pane {
	
	/** Host */
	private Window host;
	
	/** Result */
	private Widget result;
	
	private Model focused;
	
	private Pane inner = new Pane(false);

	public FocusPanel(Window host) {
		super(false);

		this.host = host;
		
		getStyle().setBounds(0, 0, 5, 5);
		getSelectedStyle().setPadding(0, 0, 5, 5);
	}
	
	public final Widget layoutChild(Model parent, Object value, int index, boolean selected) {
		if (selected && parent.hasFocus()) {
			Widget widget = inner.createComponent(parent, value, index, selected);
			// Only the parent's current index controls the ticker. It starts once and registers
			// this panel with the form, and it stops when shouldTickerStart is false.
			if (index == parent.getIndex()) {
				if (inner.shouldTickerStart()) {
					if (!inner.isSelected()) {
						focused = parent;
						parent.getForm().registerAnimated(this);
						inner.startTicker(Application.getInstance().getLookAndFeel().getTickerSpeed(), true);
					}
				} else if (inner.isSelected()) {
					inner.stopTicker();
				}
			}
			return styleComponent(widget);
		}
		return styleComponent(super.createComponent(parent, value, index, selected));
	}
	
	private Widget styleComponent(Widget w) {
		// Normaler Style
		w.getStyle().setBgColor(0xFFFFFF);
		w.getStyle().setFgColor(Color.BLACK);
		w.getStyle().setBounds(0, 0, 5, 5);
		
		// Fokusstyle
		w.getSelectedStyle().setBgColor(0xFFFFFF);
		w.getSelectedStyle().setFgColor(Color.BLACK);
		w.getSelectedStyle().setBorder(Border.createLine(2, 0xFFFFFF));
		w.getBox().setBounds(8, 8, 5, 5);
		w.getBox().setFont(host.getFont("Arial14Bold"));
		w.getStyle().setFont(host.getFont("Arial12"));
		return w;
	}
	
	public final boolean tick() {
		if (focused != null) {
			// The inner animation runs only while the focused model still has an owner and inner
			// reports selected; the base animation result is returned either way.
			if (focused.getOwner() != null && inner.isSelected()) {
				if (inner.animate()) {
					focused.repaint();
				}
			}
		}
		return super.animate();
	}
	
	public final Widget buildView(Model model) {
		result = super.wrapComponent(model);
		result.getStyle().setAlpha(0);
		return result;
	}
	
}
