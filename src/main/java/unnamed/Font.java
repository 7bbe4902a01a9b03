/*
 * Font of the toolkit. This class wraps a MIDP system font, whose handle the platform service sets
 * on the native graphics; BitmapFont draws its characters itself.
 */
package unnamed;

public class Font
{
    private static Font defaultFont;

    private final javax.microedition.lcdui.Font handle;

    Font(javax.microedition.lcdui.Font handle)
    {
        this.handle = handle;
    }

    /** The MIDP system font of a face, style and size (javax.microedition.lcdui.Font constants). */
    public static Font createSystemFont(int face, int style, int size)
    {
        return new Font(javax.microedition.lcdui.Font.getFont(face, style, size));
    }

    public static Font getDefault()
    {
        if (defaultFont == null)
        {
            defaultFont = new Font(javax.microedition.lcdui.Font.getDefaultFont());
        }
        return defaultFont;
    }

    /** The native font given to Service.setFont. */
    public Object getHandle()
    {
        return handle;
    }

    /** Draws characters itself; only bitmap fonts are asked to. */
    public void drawChars(Graphics2 g, char[] data, int offset, int length, int x, int y)
    {
        g.drawString(new String(data, offset, length), x, y);
    }

    public int getHeight()
    {
        return handle.getHeight();
    }

    public int stringWidth(String s)
    {
        return handle.stringWidth(s);
    }
}
