/*
 * Border drawn around a widget: none, a line of a thickness and colour, or a rounded rectangle.
 * A line border without a colour uses the widget's foreground colour.
 */
package unnamed;

public final class Border
{
    private static final int EMPTY = 0;
    private static final int LINE = 1;
    private static final int ROUND = 2;

    private static Border empty;

    private final int type;
    private final int thickness;
    private final int arcWidth;
    private final int arcHeight;
    private final int color;

    private Border(int type, int thickness, int arcWidth, int arcHeight, int color)
    {
        this.type = type;
        this.thickness = thickness;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        this.color = color;
    }

    /** A border that draws nothing. */
    public static Border createEmpty()
    {
        if (empty == null)
        {
            empty = new Border(EMPTY, 0, 0, 0, 0);
        }
        return empty;
    }

    public static Border createLine(int thickness, int color)
    {
        return new Border(LINE, thickness, 0, 0, color);
    }

    /** Line border in the widget's foreground colour. */
    public static Border createLine(int thickness)
    {
        return new Border(LINE, thickness, 0, 0, -1);
    }

    public static Border createRound(int arcWidth, int arcHeight, int color)
    {
        return new Border(ROUND, 1, arcWidth, arcHeight, color);
    }

    /** The toolkit's default: a one pixel grey line. */
    public static Border createDefault()
    {
        return createLine(1, Color.themeColor);
    }

    /** Draws the border on the bounds of the widget. */
    public void paint(Graphics2 g, Widget w)
    {
        if (type == EMPTY)
        {
            return;
        }
        int x = w.getX();
        int y = w.getY();
        g.setColor(color == -1 ? w.getCurrentStyle().getFgColor() : color);
        for (int i = 0; i < thickness; i++)
        {
            if (type == ROUND)
            {
                g.drawRGB(x + i, y + i, w.getWidth() - 1 - 2 * i, w.getHeight() - 1 - 2 * i, arcWidth, arcHeight);
            }
            else
            {
                g.drawRect(x + i, y + i, w.getWidth() - 1 - 2 * i, w.getHeight() - 1 - 2 * i);
            }
        }
    }

    public static Border blank() {
        return createEmpty();
    }

    public static Border createRounded(int arcWidth, int arcHeight, int color) {
        return createRound(arcWidth,arcHeight,color);
    }

    public static Border empty() {
        return createEmpty();
    }

    public static Border emptyBorder() {
        return createEmpty();
    }

    public static Border getEmpty() {
        return createEmpty();
    }

    public static Border none() {
        return createEmpty();
    }

    public static Border rounded(int arcWidth, int arcHeight, int color) {
        return createRound(arcWidth,arcHeight,color);
    }
}
