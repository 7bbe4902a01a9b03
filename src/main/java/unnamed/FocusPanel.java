package unnamed;

public final class FocusPanel extends Pane {
	
	/** Host */
	private Window host;
	
	/** Result */
	private Widget result;
	
	/** #focused */
	private Model focused;
	
	/** Panel */
	private Pane inner = new Pane(false);

	public FocusPanel(Window host) {
		super(false);

		this.host = host;
		
		getStyle().setBounds(0, 0, 5, 5);
		getBox().setBounds(0, 0, 5, 5);
	}
	
	public final Widget layoutChild(Model parent, Object value, int index, boolean first) {
		if (first && parent.isSelectable()) {
			Widget widget = inner.layoutChild(parent, value, index, first);
			if (index == parent.getIndex()) {
				if (inner.isActive()) {
					if (!inner.isSelected()) {
						focused = parent;
						parent.getOwner().setHandler((Cancelable) this);
						inner.select(Application.getInstance().getTheme().getFocusColor(), true);
					}
				} else if (inner.isSelected()) {
					inner.deselect();
				}
			}
			return styleComponent(widget);
		}
		return styleComponent(super.layoutChild(parent, value, index, first));
	}
	
	private Widget styleComponent(Widget w) {
		// Normaler Style
		w.getStyle().setBackgroundColor(0xFFFFFF);
		w.getStyle().setColor(Color.BLACK);
		w.getStyle().setBounds(0, 0, 5, 5);
		
		// Fokusstyle
		w.getBox().setBackgroundColor(0xFFFFFF);
		w.getBox().setColor(Color.BLACK);
		w.getBox().setBorder(Border.create(2, 0xFFFFFF));
		w.getBox().setBounds(8, 8, 5, 5);
		w.getBox().setFont(host.getFont("Arial14Bold"));
		w.getStyle().setFont(host.getFont("Arial12"));
		return w;
	}
	
	public final boolean tick() {
		if (focused != null) {
			if (focused.getOwner() != null && inner.isSelected()) {
				if (inner.tick()) {
					focused.activate();
				}
			}
		}
		return super.tick();
	}
	
	public final Widget buildView(Model model) {
		result = super.buildView(model);
		result.getStyle().setAlpha(0);
		return result;
	}
	
}
