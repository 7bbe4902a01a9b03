/*
 * Lays out a panel's children one after another along one axis at their preferred sizes.
 * layoutContainer calls getPreferredSize in mode 4 to centre the row of children, and
 * getPreferredSize sums sizes along the axis and takes the largest across it.
 */
package unnamed;

/**
 * Box layout: 1 puts the children in a row, 2 in a column, 4 in a row centred in the container.
 */
public class PanelLayout extends Layout {
	private final int axis;

	public PanelLayout(int axis) {
		this.axis = axis;
	}

	public void layoutContainer(Panel parent) {
		// The inner area is read as a[0] x, a[1] y, a[2] width, a[3] height.
		int[] a = innerArea(parent);
		int n = parent.getChildCount();
		if (axis == 2) {
			int y = a[1];
			for (int i = 0; i < n; i++) {
				Widget w = parent.getChild(i);
				int h = w.getPreferredHeight();
				place(w, a[0], y, a[2], h);
				y += h;
			}
			return;
		}
		int x = a[0];
		if (axis == 4) {
			// Centring offset, e.g. area width 200 and row width 120 give x += 40; a row wider
			// than the area gives a negative offset.
			x += (a[2] - getPreferredSize(parent).getWidth()) / 2;
		}
		for (int i = 0; i < n; i++) {
			Widget w = parent.getChild(i);
			int pw = w.getPreferredWidth();
			int h = Math.min(a[3], w.getPreferredHeight());
			// In mode 4 each child's height is capped at the area height and centred vertically;
			// in mode 1 every child takes the full area height.
			place(w, x, a[1] + (axis == 4 ? (a[3] - h) / 2 : 0), pw, axis == 4 ? h : a[3]);
			x += pw;
		}
	}

	public Range getPreferredSize(Panel parent) {
		int w = 0, h = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			Widget c = parent.getChild(i);
			if (axis == 2) {
				w = Math.max(w, c.getPreferredWidth());
				h += c.getPreferredHeight();
			} else {
				w += c.getPreferredWidth();
				h = Math.max(h, c.getPreferredHeight());
			}
		}
		return new Range(w, h);
	}
}
