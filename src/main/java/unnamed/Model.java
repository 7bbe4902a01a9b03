/*
 * Keeps items and selection in the ListModel, and its own scroll offset scrollY in pixels, which
 * paint, select and indexAt all measure from. Cells are not kept: each time a cell is needed the
 * renderer is asked for one, so sizing, painting and hit testing recompute cell heights by walking
 * the items from the first. Selection moves by keys or pointer; fire on key release, or a release
 * on the already selected cell, goes to the action listeners.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * The list widget: shows the items of a {@link ListModel}, each drawn by the cell widget its
 * {@link ComponentFactory} gives; up/down move the selection, fire (or a click) tells the action
 * listeners.
 */
public class Model extends Widget {

    private ListModel model;
    private ComponentFactory renderer;
    private Vector actionListeners = new Vector();
    private Vector pressListeners = new Vector();
    private DelegatingListener listener;
    private boolean scrollable = true;
    private int rows;
    /**
     * Pixels after each cell, counted in every height sum, including after the last cell.
     */
    private int itemGap = 2;
    private int fixedSelection;
    /**
     * How many pixels the content is shifted up; 0 shows the first item at the top.
     */
    private int scrollY;
    private int columns = 1;
    private boolean selectable = true;
    private boolean smoothScrolling;
    private boolean scrollVisible = true;

    public Model() {
        this(new VectorListModel());
    }

    public Model(Object[] items) {
        this(new VectorListModel(items));
    }

    public Model(ListModel model) {
        renderer = new TwoColorRenderer(null, Color.BLACK, 0x3E88CD);
        setModel(model);
        setFocusable(true);
    }

    public ListModel getModel() {
        return model;
    }

    /**
     * Detaches the old listener from the old model first so it stops notifying this list; each
     * model gets a new listener.
     */
    public void setModel(ListModel model) {
        if (this.model != null && listener != null) {
            this.model.removeListener(listener);
            this.model.removeObserver(listener);
        }
        this.model = model;
        listener = new DelegatingListener(this);
        model.addListener(listener);
        model.addObserver(listener);
        revalidate();
        repaint();
    }

    public void setRenderer(ComponentFactory renderer) {
        this.renderer = renderer;
        revalidate();
    }

    public ComponentFactory getRenderer() {
        return renderer;
    }

    public void addListener(ActionListener l) {
        actionListeners.addElement(l);
    }

    public void addListener(PressListener l) {
        pressListeners.addElement(l);
    }

    public int getIndex() {
        return model.getSelectedIndex();
    }

    public void setIndex(int index) {
        int old = model.getSelectedIndex();
        model.setSelectedIndex(index);
        if (old != index) {
            repaint();
        }
    }

    /** The selected item, or null when the list is empty. */
    public Object getSelectedItem() {
        // Guards both -1 and an index left past the end after removals.
        int i = model.getSelectedIndex();
        if (i < 0 || i >= model.size()) {
            return null;
        }
        return model.get(i);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Number of rows the list asks room for (0 = all). */
    public void setRows(int rows) {
        this.rows = rows;
        revalidate();
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /** When false the selection is not drawn. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSmoothScrolling(boolean smooth) {
        this.smoothScrolling = smooth;
    }

    public void setScrollVisible(boolean visible) {
        this.scrollVisible = visible;
    }

    /** Without border when false. */
    public void setBorderPainted(boolean painted) {
        if (!painted) {
            getStyle().setBorder(null);
            getSelectedStyle().setBorder(null);
        }
    }

    public void setItemGap(int gap) {
        this.itemGap = gap;
    }

    /** Selection mode (0 = moving selection). */
    public void setFixedSelection(int mode) {
        this.fixedSelection = mode;
    }

    /** The main menu's category list is drawn by its TitleBar. */
    public void setTitleBar(TitleBar titleBar) {
        setRenderer(titleBar);
    }

    /** Reset the scroll position and the selection to the given index. */
    public void scrollTo(int index) {
        if (index >= 0 && index < model.size()) {
            setIndex(index);
        }
        scrollY = 0;
        repaint();
    }

    /** The model changed (type 0 removed, 1 added, 2 changed; index or -1): keep the selection valid. */
    public void dataChanged(int type, int index) {
        // Clamps the selection to the last item, e.g. size 3 and selection 5 gives 2; with no
        // items a non-negative selection becomes 0. Empty lists and changed events also reset
        // scrolling, and a negative selection becomes 0 when items exist.
        int size = model.size();
        if (model.getSelectedIndex() >= size) {
            model.setSelectedIndex(size > 0 ? size - 1 : 0);
        }
        if (size == 0 || type == 2) {
            scrollY = 0;
            if (size > 0 && model.getSelectedIndex() < 0) {
                model.setSelectedIndex(0);
            }
        }
        revalidate();
        repaint();
    }

    private Widget cell(int index, boolean selected) {
        return renderer.createComponent(this, model.get(index), index, selected);
    }

    private int cellHeight(int index) {
        Widget w = cell(index, index == model.getSelectedIndex());
        return w.getPreferredHeight();
    }

    /**
     * Width is the widest cell of all items; height sums the first shown cells, each with its gap.
     */
    protected Range getPreferredSize() {
        int w = 0;
        int h = 0;
        int count = model.size();
        int shown = rows > 0 ? Math.min(rows, count) : count;
        for (int i = 0; i < count; i++) {
            Widget c = cell(i, false);
            w = Math.max(w, c.getPreferredWidth());
            if (i < shown) {
                h += c.getPreferredHeight() + itemGap;
            }
        }
        // With fewer items than rows the height is scaled from the average: rows 5, two cells of
        // 20 with gap 2 give 44, then 44 / 2 * 5 = 110; the division comes first.
        if (rows > 0 && count > 0 && shown < rows) {
            h = h / shown * rows;
        }
        Style s = getStyle();
        return new Range(w + s.getPadding(1) + s.getPadding(3), h + s.getPadding(0) + s.getPadding(2));
    }

    public void paint(Graphics2 g) {
        Style s = getCurrentStyle();
        int x = getX() + s.getPadding(1);
        int width = getWidth() - s.getPadding(1) - s.getPadding(3);
        int top = getY() + s.getPadding(0);
        int bottom = getY() + getHeight() - s.getPadding(2);
        // -1 when selection is hidden, so no cell is drawn selected.
        int selected = selectable ? model.getSelectedIndex() : -1;
        int y = top - scrollY;
        int count = model.size();
        // Cells above the top still advance y but are not painted; the loop stops once y reaches
        // the bottom.
        for (int i = 0; i < count && y < bottom; i++) {
            Widget c = cell(i, i == selected);
            int h = c.getPreferredHeight();
            if (y + h > top) {
                // Each cell is placed just before it is painted, since the renderer may hand back
                // one widget for every index.
                Layout.place(c, x, y, width, h);
                c.paintComponent(g);
            }
            y += h + itemGap;
        }
    }

    /** Move the selection to index and keep it in view. */
    private void select(int index) {
        int count = model.size();
        // Out of range is ignored, so up on the first item or down on the last does nothing.
        if (index < 0 || index >= count) {
            return;
        }
        setIndex(index);
        int top = 0;
        for (int i = 0; i < index; i++) {
            top += cellHeight(i) + itemGap;
        }
        int h = cellHeight(index);
        int room = getHeight() - getStyle().getPadding(0) - getStyle().getPadding(2);
        // Scrolls the least needed: a cell above the view aligns to the top, one below aligns its
        // bottom. E.g. cells 20 high, gap 2, room 50, scrollY 0, index 3: top 66, 86 > 50, so
        // scrollY becomes 36.
        if (top < scrollY) {
            scrollY = top;
        } else if (top + h > scrollY + room) {
            scrollY = top + h - room;
        }
        repaint();
    }

    /** Tell the action listeners that the selected item was chosen. */
    public void fireAction(int x, int y) {
        ActionEvent evt = new ActionEvent(this, x, y);
        // Listeners run in the order added; one that consumes the event stops the rest.
        for (int i = 0; i < actionListeners.size(); i++) {
            ((ActionListener) actionListeners.elementAt(i)).actionPerformed(evt);
            if (evt.isConsumed()) {
                return;
            }
        }
    }

    public void onKeyDown(int keyCode) {
        int action = ScreenInfo.getInstance().getKeyAction(keyCode);
        if (action == Canvas.UP) {
            select(model.getSelectedIndex() - 1);
        } else if (action == Canvas.DOWN) {
            select(model.getSelectedIndex() + 1);
        }
    }

    public void onKeyUp(int keyCode) {
        // Acts on release, not press, and only when an item is selected.
        if (ScreenInfo.getInstance().getKeyAction(keyCode) == Canvas.FIRE && getSelectedItem() != null) {
            fireAction(-1, -1);
        }
    }

    /** The item index at the absolute point, or -1. */
    private int indexAt(int px, int py) {
        // Works in absolute coordinates; x is not checked, and a point in a gap returns -1.
        int y = getAbsoluteY() + getStyle().getPadding(0) - scrollY;
        for (int i = 0; i < model.size(); i++) {
            int h = cellHeight(i);
            if (py >= y && py < y + h) {
                return i;
            }
            y += h + itemGap;
        }
        return -1;
    }

    public void onPointerDown(int x, int y) {
        int i = indexAt(x, y);
        if (i >= 0) {
            setIndex(i);
        }
        // Press listeners hear every press, even one that misses all cells.
        for (int j = 0; j < pressListeners.size(); j++) {
            ((PressListener) pressListeners.elementAt(j)).onPress(this);
        }
    }

    public void onPointerReleased(int x, int y) {
        for (int j = 0; j < pressListeners.size(); j++) {
            ((PressListener) pressListeners.elementAt(j)).onRelease(this);
        }
        int i = indexAt(x, y);
        // Fires only when released on the selected cell, which the press has just made the
        // selected one when it hit a cell.
        if (i >= 0 && i == model.getSelectedIndex()) {
            fireAction(x, y);
        }
    }

    public Object getSelection() {
        return getSelectedItem();
    }
}
