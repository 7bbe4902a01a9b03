package unnamed;

/**
 * Places the children of a Panel inside its area. Panel calls addLayoutComponent when a child is
 * added with a constraint, layoutContainer to place the children and getPreferredSize to size
 * itself.
 */
public abstract class Layout {

	/**
	 * Sets the bounds of each child inside the parent's area less its padding.
	 * @param parent the container
	 */
	public abstract void layoutContainer(Panel parent);

	/**
	 * @param parent the container
	 * @return the size the children need, padding of the parent not included
	 */
	public abstract Range getPreferredSize(Panel parent);

	/**
	 * Remembers the constraint of a child; layouts without constraints ignore it.
	 * @param constraint e.g. "North"
	 * @param child the added child
	 */
	public void addLayoutComponent(Object constraint, Widget child) {
	}

	/** @return the inner area of the parent: x, y, width, height */
	static int[] innerArea(Panel parent) {
		Style s = parent.getStyle();
		int top = s.getPadding(0), left = s.getPadding(1);
		return new int[] { left, top, parent.getWidth() - left - s.getPadding(3),
				parent.getHeight() - top - s.getPadding(2) };
	}

	static void place(Widget w, int x, int y, int width, int height) {
		w.setX(x);
		w.setY(y);
		w.resize(Math.max(0, width), Math.max(0, height));
		if (w instanceof Panel) {
			((Panel) w).refresh();
		}
	}
}
