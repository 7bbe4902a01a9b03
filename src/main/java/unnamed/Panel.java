/*
 * Keeps children in order plus a table of their layout constraints; add, remove and replace update
 * both and then refresh, which runs the Layout, refreshes nested panels and resets scrolling once
 * the content fits. scrollY is one vertical offset for all children, applied by translating the
 * graphics in paint; child coordinates stay relative to the panel.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The container: holds child widgets, lays them out with its {@link Layout} and scrolls them
 * vertically when they do not fit.
 */
public class Panel extends Widget {

    private Vector children = new Vector();
    private Hashtable constraints = new Hashtable();
    private Layout layout;
    private boolean scrollable = true;
    private Vector workers;
    private int scrollY;

    public Panel() {
        this(new PanelLayout(2));
    }

    public Panel(Layout layout) {
        this.layout = layout;
        setFocusable(false);
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
        revalidate();
    }

    /** Append a child. */
    public void add(Widget child) {
        add(null, child);
    }

    /** Add a child with a layout constraint ("North", "South", "East", "West", "Center"). */
    public void add(Object constraint, Widget child) {
        children.addElement(child);
        child.setOwner(this);
        if (constraint != null) {
            constraints.put(child, constraint);
        }
        // The layout is told even when the constraint is null, and before the refresh that uses
        // it.
        layout.addLayoutComponent(constraint, child);
        revalidate();
    }

    public void remove(Widget child) {
        children.removeElement(child);
        constraints.remove(child);
        child.setOwner(null);
        revalidate();
    }

    public void removeAll() {
        // Always takes index 0, since each remove shrinks the vector; each removal refreshes once.
        while (children.size() > 0) {
            remove((Widget) children.elementAt(0));
        }
    }

    /** Put next in the place of current. */
    public void replace(Widget current, Widget next) {
        int i = children.indexOf(current);
        // A current that is not a child is ignored; otherwise next takes its index and its
        // constraint, and current loses its owner.
        if (i < 0) {
            return;
        }
        Object constraint = constraints.remove(current);
        current.setOwner(null);
        children.setElementAt(next, i);
        next.setOwner(this);
        if (constraint != null) {
            constraints.put(next, constraint);
        }
        layout.addLayoutComponent(constraint, next);
        refresh();
    }

    /** The running transitions of this panel. */
    static Vector getWorkers(Panel panel) {
        return panel.workers;
    }

    static void setWorkers(Panel panel, Vector workers) {
        panel.workers = workers;
    }

    public int getChildCount() {
        return children.size();
    }

    public Widget getChild(int index) {
        return (Widget) children.elementAt(index);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    void revalidate() {
        refresh();
    }

    public void initAll() {
        super.initAll();
        for (int i = 0; i < children.size(); i++) {
            getChild(i).initAll();
        }
    }

    /** Lay out the children now, and theirs. */
    public void refresh() {
        layout.layoutContainer(this);
        for (int i = 0; i < children.size(); i++) {
            if (getChild(i) instanceof Panel) {
                ((Panel) getChild(i)).refresh();
            }
        }
        // max is the lowest child bottom before scrolling; scrolling resets when content fits,
        // e.g. bottom 100, max 80, scrollY 10: 90 <= 100, so scrollY becomes 0.
        int bottom = getHeight() - getStyle().getPadding(2);
        int max = 0;
        for (int i = 0; i < children.size(); i++) {
            Widget w = getChild(i);
            max = Math.max(max, w.getY() + w.getHeight());
        }
        if (scrollY > 0 && max + scrollY <= bottom) {
            scrollY = 0;
        }
        repaint();
    }

    /** Scroll so that the child is in view. */
    public void scrollTo(Widget child) {
        if (!scrollable) {
            return;
        }
        int top = getStyle().getPadding(0);
        int bottom = getHeight() - getStyle().getPadding(2);
        // y is the child's top as shown. E.g. top 2, bottom 98, scrollY 0, child at 120 and 30
        // high: 150 > 98, so scrollY grows by 52; it never goes below 0.
        int y = child.getY() - scrollY;
        if (y < top) {
            scrollY -= top - y;
        } else if (y + child.getHeight() > bottom) {
            scrollY += y + child.getHeight() - bottom;
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
        repaint();
    }

    int getScrollOffset(Widget child) {
        return scrollY;
    }

    public boolean animate() {
        boolean changed = super.animate();
        for (int i = 0; i < children.size(); i++) {
            // The child's animate is called before the OR, so every child animates even after one
            // reports a change.
            changed = getChild(i).animate() || changed;
        }
        return changed;
    }

    protected Range getPreferredSize() {
        Range r = layout.getPreferredSize(this);
        Style s = getStyle();
        return new Range(r.getWidth() + s.getPadding(1) + s.getPadding(3), r.getHeight() + s.getPadding(0) + s.getPadding(2));
    }

    public void paint(Graphics2 g) {
        g.translate(getX(), getY() - scrollY);
        for (int i = 0; i < children.size(); i++) {
            getChild(i).paintComponent(g);
        }
        // Undoes the translate so the caller's origin is unchanged.
        g.translate(-getX(), scrollY - getY());
    }

    /**
     * Alias of add(child) with no constraint.
     */
    public void addComponent(Widget child) {
        add(child);
    }

    public void append(Widget child) {
        add(child);
    }

    public void place(Object constraint, Widget child) {
        add(constraint,child);
    }
}
