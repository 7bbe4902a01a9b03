/*
 * Places children in a fixed grid of rows by cols equal cells, filling left to right and then top
 * to bottom.
 */
package unnamed;

/**
 * Grid of equal cells, filled row by row.
 */
public class CellGridLayout extends Layout {
	private final int rows, cols;

	public CellGridLayout(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	public void layoutContainer(Panel parent) {
		int[] a = innerArea(parent);
		// Integer division leaves leftover pixels unused: a width of 101 over 2 columns gives
		// cells 50 wide.
		int cw = a[2] / cols, ch = a[3] / rows;
		// Children beyond rows*cols are not placed.
		for (int i = 0; i < parent.getChildCount() && i < rows * cols; i++) {
			place(parent.getChild(i), a[0] + (i % cols) * cw, a[1] + (i / cols) * ch, cw, ch);
		}
	}

	/**
	 * Every cell takes the largest child's size: widths 10, 30 and 20 in 2 columns give 60.
	 */
	public Range getPreferredSize(Panel parent) {
		int w = 0, h = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			w = Math.max(w, parent.getChild(i).getPreferredWidth());
			h = Math.max(h, parent.getChild(i).getPreferredHeight());
		}
		return new Range(w * cols, h * rows);
	}
}
