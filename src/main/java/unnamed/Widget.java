/*
 * Base of every element of the UI toolkit: bounds relative to the owner, a normal and a selected
 * style (read from the theme by style name), a preferred size, focus, and the hooks the form calls
 * for painting, keys, pointer and animation. A widget registered for animation is stepped through
 * Cancelable.isReady, which runs animate().
 */
package unnamed;

public class Widget implements Cancelable
{
    private int x;
    private int y;
    private int width;
    private int height;
    private int preferredWidth = -1;
    private int preferredHeight = -1;
    private Style style;
    private Style selectedStyle;
    private Style pressedStyle;
    private Style disabledStyle;
    private Widget owner;
    private String styleName;
    private boolean focusable;
    private boolean focused;
    private boolean visible = true;

    protected Widget()
    {
    }

    /** Style of the normal state. */
    public Style getStyle()
    {
        if (style == null)
        {
            style = Application.getInstance().createStyle(styleName, false);
        }
        return style;
    }

    /** Style of the focused (selected) state. */
    public Style getSelectedStyle()
    {
        if (selectedStyle == null)
        {
            selectedStyle = Application.getInstance().createStyle(styleName, true);
        }
        return selectedStyle;
    }

    /** Style of a pressed button. */
    public Style getPressedStyle()
    {
        if (pressedStyle == null)
        {
            pressedStyle = Application.getInstance().createStyle(styleName, true);
        }
        return pressedStyle;
    }

    /** Style of a disabled widget. */
    public Style getDisabledStyle()
    {
        if (disabledStyle == null)
        {
            disabledStyle = Application.getInstance().createStyle(styleName, false);
        }
        return disabledStyle;
    }

    /** The style in use: the selected one while focused. */
    public Style getCurrentStyle()
    {
        return focused ? getSelectedStyle() : getStyle();
    }

    /** Theme style name (UIID); the styles are read again from the theme. */
    public void setStyleName(String name)
    {
        styleName = name;
        style = null;
        selectedStyle = null;
        pressedStyle = null;
        disabledStyle = null;
    }

    /** Icon height on touch screens: the preferred height. */
    public void setIconSize(int size)
    {
        setPreferredHeight(size);
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /** Sets the width, kept as the preferred width when a layout places the widget. */
    public void setWidth(int width)
    {
        this.width = width;
        preferredWidth = width;
    }

    /** Sets the height, kept as the preferred height when a layout places the widget. */
    public void setHeight(int height)
    {
        this.height = height;
        preferredHeight = height;
    }

    /** The size a layout gives the widget. */
    void resize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /** Screen x of this widget: the owners' x values added up. */
    public int getAbsoluteX()
    {
        return owner == null ? x : x + owner.getAbsoluteX();
    }

    /** Screen y of this widget: the owners' y values added up, less the scrolling of the owners. */
    public int getAbsoluteY()
    {
        return owner == null ? y : y + owner.getAbsoluteY() - owner.getScrollOffset(this);
    }

    /** How far this widget scrolls the given child up; 0 for widgets that do not scroll. */
    int getScrollOffset(Widget child)
    {
        return 0;
    }

    /** True when the screen point lies inside this widget. */
    public boolean contains(int px, int py)
    {
        int ax = getAbsoluteX();
        int ay = getAbsoluteY();
        return visible && px >= ax && py >= ay && px < ax + width && py < ay + height;
    }

    /** Content size plus padding; overridden by widgets that have content. */
    protected Range getPreferredSize()
    {
        Style s = getStyle();
        return new Range(s.getPadding(1) + s.getPadding(3), s.getPadding(0) + s.getPadding(2));
    }

    public int getPreferredWidth()
    {
        return preferredWidth >= 0 ? preferredWidth : getPreferredSize().getWidth();
    }

    public int getPreferredHeight()
    {
        int h = preferredHeight >= 0 ? preferredHeight : getPreferredSize().getHeight();
        return Math.max(h, getStyle().getMinHeight());
    }

    public void setPreferredWidth(int w)
    {
        preferredWidth = w;
    }

    public void setPreferredHeight(int h)
    {
        preferredHeight = h;
    }

    public Widget getOwner()
    {
        return owner;
    }

    /** Sets the parent; null detaches. */
    public void setOwner(Widget owner)
    {
        this.owner = owner;
    }

    /** The form this widget is shown in, or null. */
    public CityList getForm()
    {
        Widget w = this;
        while (w != null)
        {
            if (w instanceof CityList)
            {
                return (CityList) w;
            }
            w = w.owner;
        }
        return null;
    }

    /** Hook: containers scroll their content vertically when true. */
    public void setScrollable(boolean scrollable)
    {
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    protected boolean isFocusable()
    {
        return focusable;
    }

    public void setFocusable(boolean focusable)
    {
        this.focusable = focusable;
    }

    public boolean hasFocus()
    {
        return focused;
    }

    /** Called by the form when focus moves; runs onHoverEnter / onHoverExit. */
    public void setFocus(boolean focus)
    {
        if (focus != focused)
        {
            focused = focus;
            if (focus)
            {
                onHoverEnter();
            }
            else
            {
                onHoverExit();
            }
        }
    }

    /** Asks the event thread to paint the screen again. */
    public void repaint()
    {
        ScreenInfo.getInstance().repaint();
    }

    public void repaint(int x, int y, int w, int h)
    {
        repaint();
    }

    /** Lays out again (containers place their children) and repaints. */
    void revalidate()
    {
        repaint();
    }

    /** Runs initComponent on this widget; containers also run it on their children. */
    public void initAll()
    {
        initComponent();
    }

    /** Hook: the widget's form is being shown. */
    public void initComponent()
    {
    }

    /**
     * Paints background, content and border at getX(), getY() of the owner's coordinates; the
     * owner calls it. Containers translate g by their own x and y before painting children.
     */
    public void paintComponent(Graphics2 g)
    {
        if (!visible)
        {
            return;
        }
        Style s = getCurrentStyle();
        s.paintBackground(g, x, y, width, height);
        paint(g);
        if (s.getBorder() != null)
        {
            s.getBorder().paint(g, this);
        }
    }

    /** Hook: draws the content. */
    public void paint(Graphics2 g)
    {
    }

    /** Hook: one animation step; true when the widget must be painted again. */
    public boolean animate()
    {
        return false;
    }

    public boolean isReady()
    {
        return animate();
    }

    public void setHandler(Graphics2 g)
    {
        paintComponent(g);
    }

    /** Key hooks, with the raw MIDP key code. */
    public void onKeyDown(int keyCode)
    {
    }

    public void onKeyUp(int keyCode)
    {
    }

    public void onKeyRepeated(int keyCode)
    {
    }

    /** Pointer hooks, with screen coordinates. */
    public void onPointerDown(int x, int y)
    {
    }

    public void onPointerReleased(int x, int y)
    {
    }

    public void onPointerMoved(int x, int y)
    {
    }

    /** Focus hooks. */
    void onHoverEnter()
    {
    }

    void onHoverExit()
    {
    }

    public Style getFocusStyle()
    {
        return getSelectedStyle();
    }

    public int getBorderY()
    {
        return getAbsoluteY();
    }

    public int getZoomX()
    {
        return getAbsoluteX();
    }

    public Style getBackgroundStyle()
    {
        return getSelectedStyle();
    }

    public CityList getCityList()
    {
        return getForm();
    }

    public Style getIconStyle()
    {
        return getStyle();
    }

    public Style getPaddingStyle()
    {
        return getPressedStyle();
    }

    public Style getTextStyle()
    {
        return getDisabledStyle();
    }

    public Style getBox()
    {
        return getSelectedStyle();
    }
}
