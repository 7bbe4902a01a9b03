/*
 * Places a panel's children by the constraint recorded in addLayoutComponent: North and South take
 * full-width strips at preferred height, West and East fill the band between at preferred width,
 * and Center gets the rest.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Border layout: children added with "North", "South", "East", "West" or "Center".
 */
public class EdgeLayout extends Layout {
	private final Hashtable constraints = new Hashtable();

	public EdgeLayout() {
	}

	public void addLayoutComponent(Object constraint, Widget child) {
		constraints.put(child, constraint == null ? "Center" : constraint);
	}

	private Widget find(Panel parent, String where) {
		// Scans from the last child, so when two share a constraint the later one wins; a child
		// with no recorded constraint counts as Center.
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			Widget w = parent.getChild(i);
			Object c = constraints.get(w);
			if (where.equals(c == null ? "Center" : c)) {
				return w;
			}
		}
		return null;
	}

	public void layoutContainer(Panel parent) {
		int[] a = innerArea(parent);
		int x = a[0], y = a[1], w = a[2], h = a[3];
		Widget n = find(parent, "North"), s = find(parent, "South");
		Widget e = find(parent, "East"), west = find(parent, "West"), c = find(parent, "Center");
		// Each side is clamped to the space left, and North and South go first, so the sides span
		// only the middle band: in a 100x50 area a North of height 10 and a West of width 20 leave
		// West 20x40.
		if (n != null) {
			int ph = Math.min(h, n.getPreferredHeight());
			place(n, x, y, w, ph);
			y += ph;
			h -= ph;
		}
		if (s != null) {
			int ph = Math.min(h, s.getPreferredHeight());
			place(s, x, y + h - ph, w, ph);
			h -= ph;
		}
		if (west != null) {
			int pw = Math.min(w, west.getPreferredWidth());
			place(west, x, y, pw, h);
			x += pw;
			w -= pw;
		}
		if (e != null) {
			int pw = Math.min(w, e.getPreferredWidth());
			place(e, x + w - pw, y, pw, h);
			w -= pw;
		}
		if (c != null) {
			place(c, x, y, w, h);
		}
	}

	public Range getPreferredSize(Panel parent) {
		int[] widths = new int[5];
		String[] names = { "North", "South", "West", "East", "Center" };
		int[] heights = new int[5];
		for (int i = 0; i < 5; i++) {
			Widget w = find(parent, names[i]);
			if (w != null) {
				widths[i] = w.getPreferredWidth();
				heights[i] = w.getPreferredHeight();
			}
		}
		int middleW = widths[2] + widths[3] + widths[4];
		int middleH = Math.max(heights[4], Math.max(heights[2], heights[3]));
		return new Range(Math.max(middleW, Math.max(widths[0], widths[1])), heights[0] + heights[1] + middleH);
	}
}
