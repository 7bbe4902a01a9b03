/*
 * Font drawn from one image strip: the characters of a string lie side by side in the strip, each
 * at its offset with its width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BitmapFont extends Font
{
    private final Image strip;
    private final String chars;
    private final int[] offsets;
    private final int[] widths;

    public BitmapFont(Image strip, String chars, int[] offsets, int[] widths)
    {
        // The platform default font goes to the superclass; glyphs themselves come from the strip.
        super(javax.microedition.lcdui.Font.getDefaultFont());
        this.strip = strip;
        this.chars = chars;
        this.offsets = offsets;
        this.widths = widths;
    }

    public void drawChars(Graphics2 g, char[] data, int offset, int length, int x, int y)
    {
        // The glyphs are blitted on the underlying device Graphics, so the Graphics2 origin is
        // added to x and y.
        Graphics target = (Graphics) g.getTarget();
        x += g.getX();
        y += g.getY();
        for (int i = offset; i < offset + length; i++)
        {
            // A character missing from chars is skipped and does not move x. For example, with
            // chars "AB" and widths {5,6}, the string "AB" draws A at x and B at x+5.
            int c = chars.indexOf(data[i]);
            if (c >= 0)
            {
                target.drawRegion(strip, offsets[c], 0, widths[c], strip.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
                x += widths[c];
            }
        }
    }

    public int getHeight()
    {
        return strip.getHeight();
    }

    public int stringWidth(String s)
    {
        int w = 0;
        for (int i = 0; i < s.length(); i++)
        {
            // This uses the same skip rule as drawChars, so the measured width matches the drawn
            // width.
            int c = chars.indexOf(s.charAt(i));
            if (c >= 0)
            {
                w += widths[c];
            }
        }
        return w;
    }
}
