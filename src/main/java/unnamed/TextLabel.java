/*
 * Sizes and draws a text beside, above, below or over an optional icon, placing the pair in its
 * box by the alignment. The preferred size is cached in size and recomputed after setDirty clears
 * it. When the text is wider than its room, the ticker can be started: the label registers with
 * its form, when it has one, and each animate call moves shift, which offsets where drawLabel
 * draws the text.
 */
package unnamed;

/**
 * A label: one line of text and/or an icon, aligned in its box; text wider than the box can scroll
 * (ticker). Base of the buttons ({@link MenuItem}).
 */
public class TextLabel extends Widget {

    private String text = "";
    private Icon icon;
    private int alignment = 1;
    /**
     * The default of 3 puts the text to the right of the icon.
     */
    private int textPosition = 3;
    private int spacing = 2;
    private boolean tickerEnabled = true;
    private boolean tickerRunning;
    private boolean rightToLeft;
    private long tickerDelay;
    private long lastTick;
    /**
     * Pixel offset subtracted from the text's x in drawLabel; it is 0 while the ticker is stopped.
     */
    private int shift;
    private boolean enabled = true;
    /**
     * Cached result of labelSize; null means it must be recomputed.
     */
    private Range size;

    public TextLabel() {
        this("");
    }

    public TextLabel(String text) {
        setText(text);
        setFocusable(false);
    }

    public TextLabel(Icon icon) {
        this("");
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        shift = 0;
        setDirty(true);
        revalidate();
        repaint();
    }

    public String getText() {
        return text;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        setDirty(true);
        revalidate();
        repaint();
    }

    /** The label's own icon. */
    public Icon getFallbackIcon() {
        return icon;
    }

    /** 1 left, 3 right, 4 centre. */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        repaint();
    }

    /** Position of the text against the icon: 0 top, 1 left, 2 bottom, 3 right, 4 centre (over). */
    public void setTextPosition(int position) {
        this.textPosition = position;
        revalidate();
    }

    /** Gap between icon and text. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
        revalidate();
    }

    /** Greyed and inert when false. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        setFocusable(enabled);
        repaint();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Without border when false. */
    public void setBorderPainted(boolean painted) {
        // Only false has an effect; true leaves the borders as they are.
        if (!painted) {
            getStyle().setBorder(null);
            getSelectedStyle().setBorder(null);
        }
    }

    /** Drop the computed preferred size after a change of content. */
    void setDirty(boolean dirty) {
        if (dirty) {
            size = null;
        }
    }

    /** Width of the text in the label's font. */
    public int getTextWidth() {
        return getStyle().getFont().stringWidth(text);
    }

    public void setTickerEnabled(boolean enabled) {
        tickerEnabled = enabled;
        if (!enabled) {
            stopTicker();
        }
    }

    /** Whether the ticker may run: enabled and the text wider than the room left for it. */
    public boolean shouldTickerStart() {
        if (!tickerEnabled) {
            return false;
        }
        Style s = getStyle();
        // Room is the inner width, less the icon width and spacing when the icon sits beside the
        // text rather than above, below or under it.
        int room = getWidth() - s.getPadding(1) - s.getPadding(3);
        Icon i = resolveIcon();
        if (i != null && textPosition != 0 && textPosition != 2 && textPosition != 4) {
            room -= i.getWidth() + spacing;
        }
        return getTextWidth() > room;
    }

    /** Scroll the text every delay ms, right to left when told so. */
    public void startTicker(long delay, boolean rightToLeft) {
        this.tickerDelay = delay;
        this.rightToLeft = rightToLeft;
        this.lastTick = System.currentTimeMillis();
        this.tickerRunning = true;
        // Without a form the flag is set, but nothing is registered to call animate.
        CityList form = getForm();
        if (form != null) {
            form.registerAnimated(this);
        }
    }

    public void startTickerNow() {
        startTicker(Application.getInstance().getLookAndFeel().getTickerSpeed(), true);
    }

    public boolean isTickerRunning() {
        return tickerRunning;
    }

    public void stopTicker() {
        tickerRunning = false;
        shift = 0;
        repaint();
    }

    /** One ticker step when due; true when a repaint is needed. */
    public boolean animate() {
        // A ready animated icon also asks for a repaint, even when the ticker did not step.
        boolean changed = super.animate() || hasVisibleIcon();
        if (tickerRunning && System.currentTimeMillis() - lastTick >= tickerDelay) {
            lastTick = System.currentTimeMillis();
            int width = getTextWidth();
            // Moves 2 pixels per step; once past the text width, the text restarts from the
            // opposite edge. With a text width of 100 and a label width of 80, shift runs 0, 2,
            // ... 102 and then jumps to -80, so the text re-enters from the right.
            shift += rightToLeft ? 2 : -2;
            if (shift > width || -shift > width) {
                shift = rightToLeft ? -getWidth() : getWidth();
            }
            changed = true;
        }
        return changed;
    }

    /** The icon to show now; buttons pick one for their state. */
    public Icon resolveIcon() {
        return icon;
    }

    /** Whether the shown icon is animated and has changed. */
    public boolean hasVisibleIcon() {
        return icon != null && icon.isAnimated() && icon.isReady();
    }

    protected Range getPreferredSize() {
        return labelSize();
    }

    /** Size of text, icon and padding. */
    public Range labelSize() {
        // Example for position 3: text 50x12, icon 16x16 and spacing 2 give 68 wide and 16 high
        // before padding; the gap is added only when the text has size in that direction.
        if (size != null) {
            return size;
        }
        Style s = getStyle();
        Font f = s.getFont();
        int w = text.length() > 0 ? f.stringWidth(text) : 0;
        int h = text.length() > 0 ? f.getHeight() : 0;
        Icon i = resolveIcon();
        if (i != null) {
            if (textPosition == 0 || textPosition == 2) {
                w = Math.max(w, i.getWidth());
                h += i.getHeight() + (h > 0 ? spacing : 0);
            } else if (textPosition == 4) {
                w = Math.max(w, i.getWidth());
                h = Math.max(h, i.getHeight());
            } else {
                w += i.getWidth() + (w > 0 ? spacing : 0);
                h = Math.max(h, i.getHeight());
            }
        }
        size = new Range(w + s.getPadding(1) + s.getPadding(3), h + s.getPadding(0) + s.getPadding(2));
        return size;
    }

    public void paint(Graphics2 g) {
        drawLabel(g);
    }

    /** Draw icon and text in the box. */
    public void drawLabel(Graphics2 g) {
        Style s = getCurrentStyle();
        Font f = s.getFont();
        int x = getX() + s.getPadding(1);
        int y = getY() + s.getPadding(0);
        int w = getWidth() - s.getPadding(1) - s.getPadding(3);
        int h = getHeight() - s.getPadding(0) - s.getPadding(2);
        Icon i = resolveIcon();
        int tw = text.length() > 0 ? f.stringWidth(text) : 0;
        int th = text.length() > 0 ? f.getHeight() : 0;
        int iw = i == null ? 0 : i.getWidth();
        int ih = i == null ? 0 : i.getHeight();
        int cw;
        // cw is the content width: the wider of text and icon when they are stacked or overlaid,
        // and their sum plus spacing when they sit side by side.
        if (i == null || textPosition == 0 || textPosition == 2 || textPosition == 4) {
            cw = Math.max(tw, iw);
        } else {
            cw = tw + iw + (tw > 0 ? spacing : 0);
        }
        int cx = x;
        if (alignment == 4) {
            cx = x + (w - cw) / 2;
        } else if (alignment == 3) {
            cx = x + w - cw;
        }
        // Content wider than the box starts at the left padding instead of spilling past it on the
        // left.
        if (cx < x) {
            cx = x;
        }
        int tx = cx;
        int ty = y + (h - th) / 2;
        if (i != null) {
            int ix = cx;
            int iy = y + (h - ih) / 2;
            switch (textPosition) {
            case 0:
                // Text above the icon: the block of text, gap and icon is centred vertically. With
                // h 40, icon 16, text 12 and spacing 2, the icon is drawn at y+19 and the text at
                // y+5.
                iy = y + (h - ih - th - spacing) / 2 + th + spacing;
                ty = iy - spacing - th;
                ix = cx + (cw - iw) / 2;
                tx = cx + (cw - tw) / 2;
                break;
            case 2:
                iy = y + (h - ih - th - spacing) / 2;
                ty = iy + ih + spacing;
                ix = cx + (cw - iw) / 2;
                tx = cx + (cw - tw) / 2;
                break;
            case 1:
                // Position 1 draws the text first, with the icon after it.
                ix = cx + tw + (tw > 0 ? spacing : 0);
                break;
            case 4:
                ix = cx + (cw - iw) / 2;
                tx = cx + (cw - tw) / 2;
                break;
            default:
                // Position 3 and any unknown value put the icon first and the text after it.
                tx = cx + iw + spacing;
                break;
            }
            g.drawComponent(i, ix, iy);
        }
        if (tw > 0) {
            g.setFont(f);
            g.setColor(s.getFgColor());
            // The ticker offset moves only the text; the icon stays in place.
            g.drawString(text, tx - shift, ty);
        }
    }

    public String getValue() {
        return getText();
    }

    public boolean isOverrideActive() {
        return isEnabled();
    }

    public void setMargin(int spacing) {
        setSpacing(spacing);
    }

    /**
     * Reports whether the ticker is running.
     */
    public boolean isSelected() {
        return isTickerRunning();
    }
}
