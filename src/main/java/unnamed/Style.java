/*
 * Look of one state of a widget: colours, background transparency, background image or painter,
 * padding and margin (side 0 top, 1 left, 2 bottom, 3 right), border, font, alignment and text
 * decoration. Built by Application.createStyle from the theme; widgets change it through setters.
 */
package unnamed;

public final class Style
{
    private int fgColor;
    private int bgColor = 0xffffff;
    private int bgTransparency;
    private Icon bgImage;
    private int backgroundType;
    private ItemHandler handler;
    private final int[] padding = new int[4];
    private final int[] margin = new int[4];
    private Border border;
    private Font font;
    private int alignment;
    private int minHeight;
    private int radius;

    public void setFgColor(int color)
    {
        fgColor = color;
    }

    public int getFgColor()
    {
        return fgColor;
    }

    public void setBgColor(int color)
    {
        bgColor = color;
    }

    public int getBgColor()
    {
        return bgColor;
    }

    /** Background opacity, 0 (none) to 255 (opaque). */
    public void setBgTransparency(int transparency)
    {
        bgTransparency = transparency & 0xff;
    }

    public int getBgTransparency()
    {
        return bgTransparency;
    }

    public void setBgImage(Icon image)
    {
        bgImage = image;
    }

    public Icon getBgImage()
    {
        return bgImage;
    }

    /** How the background image is drawn: 4 repeats it across the top, others draw it once. */
    public void setBackgroundType(int type)
    {
        backgroundType = type;
    }

    public int getBackgroundType()
    {
        return backgroundType;
    }

    /** Painter that draws the whole background instead of colour and image. */
    public void setHandler(ItemHandler handler)
    {
        this.handler = handler;
    }

    public int getPadding(int side)
    {
        return padding[side];
    }

    public void setPadding(int top, int bottom, int left, int right)
    {
        padding[0] = top;
        padding[2] = bottom;
        padding[1] = left;
        padding[3] = right;
    }

    public void setPadding(int side, int value)
    {
        padding[side] = value;
    }

    public void setPadding(int all)
    {
        setPadding(all, all, all, all);
    }

    public int getMargin(int side)
    {
        return margin[side];
    }

    public void setMargin(int top, int bottom, int left, int right)
    {
        margin[0] = top;
        margin[2] = bottom;
        margin[1] = left;
        margin[3] = right;
    }

    public void setMargin(int all)
    {
        setMargin(all, all, all, all);
    }

    /** Null means no border. */
    public void setBorder(Border border)
    {
        this.border = border;
    }

    public Border getBorder()
    {
        return border;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    public Font getFont()
    {
        return font == null ? Font.getDefault() : font;
    }

    /** Text alignment: 1 left, 4 centre, 3 right. */
    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }

    public int getAlignment()
    {
        return alignment;
    }

    /** Text decoration (1 underline): this toolkit draws text plain, so it is not kept. */
    public void setBorderWidth(int decoration)
    {
    }

    public void setMinHeight(int minHeight)
    {
        this.minHeight = minHeight;
    }

    public int getMinHeight()
    {
        return minHeight;
    }

    /** Corner radius of the background fill. */
    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    /** Fills the background of a widget's bounds: painter, else colour (with opacity) and image. */
    public void paintBackground(Graphics2 g, int x, int y, int w, int h)
    {
        if (handler != null)
        {
            handler.handleItem(g, new Region(x, y, new Range(w, h)));
            return;
        }
        if (bgTransparency != 0)
        {
            g.setColor(bgColor);
            if (radius > 0)
            {
                g.drawRGBRegion(x, y, w, h, radius * 2, radius * 2);
            }
            else if (bgTransparency == 255)
            {
                g.fillRect(x, y, w, h);
            }
            else
            {
                g.drawWithAlpha(x, y, w, h, (byte) bgTransparency);
            }
        }
        if (bgImage != null)
        {
            int step = backgroundType == 4 && bgImage.getWidth() > 0 ? bgImage.getWidth() : w + 1;
            for (int i = 0; i < w || i == 0; i += step)
            {
                g.drawComponent(bgImage, x + i, y);
            }
        }
    }

    public void setAlpha(int alpha) {
        setBgTransparency(alpha);
    }

    public void setBackground(Icon image) {
        setBgImage(image);
    }

    public void setBackground(int color) {
        setBgColor(color);
    }

    public void setBounds(int top, int bottom, int left, int right) {
        setPadding(top,bottom,left,right);
    }

    public void setForeground(int color) {
        setFgColor(color);
    }

    public void setIcon(Icon image) {
        setBgImage(image);
    }

    public void setMargins(int all) {
        setMargin(all);
    }

    public void setTransparency(int transparency) {
        setBgTransparency(transparency);
    }

    public Icon getTileImage() {
        return getBgImage();
    }

    public int getMode() {
        return getBackgroundType();
    }

    /** Gradient start colour: the background colour. */
    public int getImage() {
        return getBgColor();
    }

    /** Gradient end colour: the foreground colour. */
    public int getImageOptions() {
        return getFgColor();
    }

    /** Radial gradient centre and size: centred, whole area. */
    public float getOffsetX() {
        return 0.5f;
    }

    public float getOffsetY() {
        return 0.5f;
    }

    public float getPadding() {
        return 1f;
    }

    public int getBackground() {
        return getBgColor();
    }

    public byte getTint() {
        return (byte) getBgTransparency();
    }

    public void setImage(Icon a0, boolean a1) {
        setBgImage(a0);
    }

    public int getAlign() {
        return getAlignment();
    }
}
