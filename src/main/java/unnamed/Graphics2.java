/*
 * Wraps a drawing target and the platform Service from ScreenInfo, adding a translation origin, a
 * cached color and font, and color helpers. Most drawing calls shift their coordinates by the
 * accumulated x and y, then forward them to the service with the target. The font's type decides
 * whether text is drawn by the service or by the font's own drawChars. Static helpers probe system
 * properties for a cell id, an IMSI and a vendor name in the platform string.
 */
package unnamed;

public class Graphics2
{
    private int x;
    private int y;
    private int color;
    private Font font;
    private Service service;
    private Object target;

    /**
     * The default font and the shared service are captured once per instance; the no-argument
     * constructor sets neither.
     */
    Graphics2(Object target)
    {
        font = Font.getDefault();
        this.target = target;
        service = ScreenInfo.getInstance().getService();
    }

    final void setTarget(Object target)
    {
        this.target = target;
    }

    final Object getTarget()
    {
        return this.target;
    }

    /**
     * Offsets add up: translate(5, 0) twice moves later drawing 10 pixels right. No method here
     * resets them, so callers undo a shift with negative values.
     */
    public final void translate(int x, int y)
    {
        this.x += x;
        this.y += y;
    }

    public final int getX()
    {
        return x;
    }

    public final int getY()
    {
        return y;
    }

    public final int getColor()
    {
        return color;
    }

    public final void setColor(int color)
    {
        // Only the low 24 bits are kept, so an alpha byte is dropped: 0x80FF0000 is stored and
        // sent as 0xFF0000.
        this.color = 0xffffff & color;
        service.setColor(target, this.color);
    }

    public final void setFont(Font font)
    {
        this.font = font;

        // Bitmap fonts draw themselves in drawString, so the service's font is left as it was for
        // them.
        if (!(font instanceof BitmapFont))
        {
            service.setFont(target, font.getHandle());
        }
    }

    /**
     * Width and height shrink by the current offset, giving the space from the translated origin
     * to the target's edge.
     */
    public final int getWidth()
    {
        return service.getWidth(target) - x;
    }

    public final int getHeight()
    {
        return service.getHeight(target) - y;
    }

    /**
     * Clip values come straight from the service and are not adjusted by the offset.
     */
    public final int getClipX()
    {
        return service.getClipX(target);
    }

    public final int getClipY()
    {
        return service.getClipY(target);
    }

    public final int getClipWidth()
    {
        return service.getClipWidth(target);
    }

    public final int getClipHeight()
    {
        return service.getClipHeight(target);
    }

    public final void fillRect(int x, int y, int width, int height)
    {
        service.fillRect(target, x + this.x, y + this.y, width, height);
    }

    public final void drawRect(int x, int y, int width, int height)
    {
        service.drawRect(target, x + this.x, y + this.y, width, height);
    }

    public final void drawLine(int x1, int y1, int x2, int y2)
    {
        // No parameter is named x or y, so these are the translation offsets, applied to both ends
        // of the line.
        service.drawLine(target, x + x1, y + y1, x + x2, y + y2);
    }

    public final void drawRegion(int x, int y, int w, int h)
    {
        service.drawRegion(target, x + this.x, y + this.y, w, h);
    }

    public final void fillRegion(int x, int y, int w, int h)
    {
        service.fillRegion(target, x + this.x, y + this.y, w, h);
    }

    public final void drawRGB(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        service.drawRGB(target, x + this.x, y + this.y, width, height, arcWidth, arcHeight);
    }

    // Raises each channel of the current color, capped at 255
    public final void brighten(int amount)
    {
        int current = this.color;
        // For example, 0xF0A000 brightened by 32 gives red 255 (capped), green 0xC0 and blue 0x20,
        // which is 0xFFC020.
        setColor(Math.min(255, (current >> 16 & 0xff) + amount) << 16 & 0xff0000
                | Math.min(255, (current >> 8 & 0xff) + amount) << 8 & 0xff00
                | Math.min(255, (current & 0xff) + amount) & 0xff);
    }

    // Lowers each channel of the current color, floored at 0
    public final void darken(int amount)
    {
        int current = this.color;
        // For example, 0x204060 darkened by 0x30 gives red 0 (floored), green 0x10 and blue 0x30,
        // which is 0x001030.
        setColor(Math.max(0, (current >> 16 & 0xff) - amount) << 16 & 0xff0000
                | Math.max(0, (current >> 8 & 0xff) - amount) << 8 & 0xff00
                | Math.max(0, (current & 0xff) - amount) & 0xff);
    }

    public final void drawRGBRegion(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        service.drawRGBRegion(target, x + this.x, y + this.y, width, height, arcWidth, arcHeight);
    }

    public final void drawRGBScaled(int startColor, int endColor, int x, int y, int width, int height, float relX, float relY, float relSize)
    {
        service.drawRGBScaled(target, startColor, endColor, x + this.x, y + this.y, width, height, relX, relY, relSize);
    }

    public final void drawRGBAlpha(int startColor, int endColor, int x, int y, int width, int height, boolean horizontal)
    {
        service.drawRGBAlpha(target, startColor, endColor, x + this.x, y + this.y, width, height, horizontal);
    }

    public final void drawString(String str, int x, int y, int decoration)
    {
        // The service draws at the shifted point, while a bitmap font is given this wrapper and
        // the unshifted coordinates.
        if (!(font instanceof BitmapFont))
        {
            service.drawString(target, str, x + this.x, y + this.y);
        }
        else
        {
            final char[] charArray = str.toCharArray();
            this.font.drawChars(this, charArray, 0, charArray.length, x, y);
        }
        // Decoration bits add lines across the string's width through drawLine, which applies the
        // offset. With a font height of 12 and y 0, bit 0x1 draws at row 11, bit 0x2 at row 6 and
        // bit 0x4 at row 0.
        if ((decoration & 0x1) != 0x0)
        {
            drawLine(x, y + this.font.getHeight() - 1, x + this.font.stringWidth(str), y + this.font.getHeight() - 1);
        }
        if ((decoration & 0x2) != 0x0)
        {
            drawLine(x, y + this.font.getHeight() / 2, x + this.font.stringWidth(str), y + this.font.getHeight() / 2);
        }
        if ((decoration & 0x4) != 0x0)
        {
            drawLine(x, y, x + this.font.stringWidth(str), y);
        }
    }

    public final void drawString(String str, int x, int y)
    {
        this.drawString(str, x, y, 0);
    }

    public final void drawChar(char character, int x, int y)
    {
        // Draws the char as a one-character string, with no decoration lines.
        this.drawString("" + character, x, y);
    }

    public final void drawComponent(Icon icon, int x, int y)
    {
        icon.drawFrame(this, target, x, y);
    }

    final void drawObject(Object image, int x, int y, int alpha)
    {
        // An alpha of 0 selects the plain draw, not an invisible one; any other value goes through
        // the alpha variant.
        if (alpha != 0)
        {
            service.drawObjectAlpha(target, image, x + this.x, y + this.y, alpha);
        }
        else
        {
            service.drawObject(target, image, x + this.x, y + this.y);
        }
    }

    final void drawPixels(final int[] pixels, final int offset, final int x, final int y, final int width, final int height, final boolean processAlpha)
    {
        service.drawPixels(target, pixels, offset, x + this.x, y + this.y, width, height, processAlpha);
    }

    public final void drawWithAlpha(final int x, final int y, final int width, final int height, final byte alpha)
    {
        // A zero alpha draws nothing. Otherwise the service's alpha is saved, set to the byte read
        // as 0..255 (−128 becomes 128) and restored after the draw, so later drawing keeps its
        // earlier alpha.
        if (alpha != 0)
        {
            final int previousAlpha = service.getAlpha();
            service.setAlpha(alpha & 255);
            service.drawRegion(target, x + this.x, y + this.y, width, height);
            service.setAlpha(previousAlpha);
        }
    }

    public final void setAlpha(int alpha)
    {
        this.service.setAlpha(alpha);
    }

    public Graphics2()
    {
    }

    public static String getCellId()
    {
        // Probes a fixed list of property names in order and keeps the first value that is not
        // null, empty or the text "null". One vendor's value gets "00" put in front when found.
        String s = "";
        try
        {
            s = System.getProperty("Cell-ID");

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("CellID");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("CELL-ID");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("CELLID");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                System.getProperty("phone.cid");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("com.nokia.mid.cellid");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("com.sonyericsson.net.cellid");

                if (s != null && !s.equals("null") && !s.equals(""))
                {
                    s = "00" + s;
                }
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("phone.cid");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("com.samsung.cellid");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("com.siemens.cellid");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("cid");
            }
        }
        catch (Exception ex)
        {
            // If a lookup throws, whatever was found before it is returned, with null turned into
            // an empty string.
            if (s == null)
            {
                return "";
            }
            return s;
        }
        // The result is never null.
        if (s == null)
        {
            return "";
        }
        return s;
    }

    public static String getImsi()
    {
        // Same probing as getCellId over a fixed list of names, keeping the first value that is
        // not null, empty or the text "null".
        String s = "";
        try
        {
            s = System.getProperty("IMSI");

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("phone.imsi");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("com.nokia.mid.mobinfo.IMSI");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("com.nokia.mid.imsi");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("com.sonyericsson.imsi");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("IMSI");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("com.samsung.imei");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("com.siemens.imei");
            }

            if (s == null || s.equals("null") || s.equals(""))
            {
                s = System.getProperty("imsi");
            }
        }
        catch (Exception ex)
        {
            if (s == null)
            {
                return "";
            }
            return s;
        }
        if (s == null)
        {
            return "";
        }
        return s;
    }

    public static boolean isNokiaPlatform()
    {
        try
        {
            String property;
            // Case-insensitive substring test on microedition.platform; a missing property gives
            // false.
            if ((property = System.getProperty("microedition.platform")) == null || property.toLowerCase().indexOf("nokia") == -1)
            {
                return false;
            }
            return true;
        }
        catch (Exception ex)
        {
            // Any exception from the lookup is printed and treated as false.
            ex.printStackTrace();
            return false;
        }

    }

    public void drawImage(Icon icon, int x, int y)
    {
        drawComponent(icon,x,y);
    }

    public void drawRoundRect(int x, int y, int width, int height)
    {
        drawRect(x,y,width,height);
    }

    public void fillRoundRect(int x, int y, int width, int height)
    {
        fillRect(x,y,width,height);
    }

    public static String getSearchText()
    {
        return getCellId();
    }

    public static boolean isHidden()
    {
        return isNokiaPlatform();
    }

    public void drawImage(int startColor, int endColor, int x, int y, int width, int height, boolean horizontal)
    {
        drawRGBAlpha(startColor, endColor, x, y, width, height, horizontal);
    }

    public void drawImage(int startColor, int endColor, int x, int y, int width, int height, float relX, float relY, float relSize)
    {
        drawRGBScaled(startColor, endColor, x, y, width, height, relX, relY, relSize);
    }

    public void drawImage(int color)
    {
        setColor(color);
    }

    public void drawImage(int x, int y, int width, int height, byte alpha)
    {
        drawWithAlpha(x, y, width, height, alpha);
    }
}
