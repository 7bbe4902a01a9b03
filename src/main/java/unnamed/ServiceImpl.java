/*
 * MIDP implementation of the platform service: draws on javax.microedition.lcdui.Graphics, owns
 * the CanvasDisplay (a GameCanvas) and the native TextBox, and hands the canvas' input to
 * ScreenInfo. lcdui types are imported one by one: same-package classes share their names.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

final class ServiceImpl extends Service
{
    /**
     * Set by init from the MIDlet; editString makes the native TextBox current on it.
     */
    static javax.microedition.lcdui.Display display;
    /**
     * Added, with the cancel command, to every text box that editString builds.
     */
    static final Command okCommand = new Command("OK", Command.OK, 1);
    private static final Command cancelCommand = new Command("Annuler", Command.CANCEL, 2);

    private CanvasDisplay canvas;
    /**
     * Kept after editString returns, with the field being edited in textTarget, so code outside
     * this class can reach both once the box closes.
     */
    javax.microedition.lcdui.TextBox textBox;
    Object textTarget;
    private int alpha = 255;

    /**
     * The same lock the event thread waits on in ScreenInfo.pause, so notifying it wakes that
     * thread.
     */
    static Object getLock()
    {
        return ScreenInfo.monitor;
    }

    static Displayable getCanvas(ServiceImpl service)
    {
        return service.canvas;
    }

    /**
     * Must run before any other method, because canvas stays null until then; ScreenInfo.setMidlet
     * calls it once, before it starts the event thread.
     */
    public void init(Object midlet)
    {
        canvas = new CanvasDisplay(this);
        display = javax.microedition.lcdui.Display.getDisplay((MIDlet) midlet);
        display.setCurrent(canvas);
    }

    public Object getScreenGraphics()
    {
        return canvas.getGraphics();
    }

    public void flushGraphics()
    {
        canvas.flushGraphics();
    }

    public int getDisplayWidth()
    {
        return canvas.getWidth();
    }

    public int getDisplayHeight()
    {
        return canvas.getHeight();
    }

    public boolean hasPointerEvents()
    {
        return canvas.hasPointerEvents();
    }

    /**
     * MIDP's getGameAction throws IllegalArgumentException for a key code that is not valid; such
     * codes map to 0, the no-action value Service documents.
     */
    public int getGameAction(int keyCode)
    {
        try
        {
            return canvas.getGameAction(keyCode);
        }
        catch (IllegalArgumentException e)
        {
            return 0;
        }
    }

    public void setCommands(Vector commands)
    {
        canvas.setMenuCommands(commands);
    }

    /**
     * The capacity is maxSize, or 100 when maxSize is not positive, raised to the text length so
     * the starting text always fits: with maxSize 0 and a 120-char text it is 120. The box is made
     * current and the canvas stopped before invokeAndBlock runs the canvas as a task. On the event
     * thread that task runs on a worker while the thread keeps cycling, so this call returns only
     * when that run ends.
     */
    public void editString(Object target, String text, int maxSize, int constraints)
    {
        textTarget = target;
        textBox = new javax.microedition.lcdui.TextBox("", text, Math.max(maxSize > 0 ? maxSize : 100, text.length()), constraints);
        textBox.addCommand(okCommand);
        textBox.addCommand(cancelCommand);
        textBox.setCommandListener(canvas);
        display.setCurrent(textBox);
        canvas.setRunning(false);
        ScreenInfo.getInstance().invokeAndBlock(canvas);
    }

    /**
     * These handlers only queue events for ScreenInfo; the form gets them when the event thread
     * reaches them in cycle.
     */
    final void handleKeyPress(int keyCode)
    {
        ScreenInfo.getInstance().addEvent(ScreenInfo.KEY_PRESSED, keyCode, 0);
    }

    final void handleKeyRelease(int keyCode)
    {
        ScreenInfo.getInstance().addEvent(ScreenInfo.KEY_RELEASED, keyCode, 0);
    }

    final void handlePress(int x, int y)
    {
        ScreenInfo.getInstance().addEvent(ScreenInfo.POINTER_PRESSED, x, y);
    }

    final void handleRelease(int x, int y)
    {
        ScreenInfo.getInstance().addEvent(ScreenInfo.POINTER_RELEASED, x, y);
    }

    final void handleDrag(int x, int y)
    {
        ScreenInfo.getInstance().addEvent(ScreenInfo.POINTER_DRAGGED, x, y);
    }

    final void handleSizeChange(int w, int h)
    {
        ScreenInfo.getInstance().addEvent(ScreenInfo.SIZE_CHANGED, w, h);
    }

    /**
     * While hidden, ScreenInfo.paint does nothing and a running transition is not drawn, but
     * queued events are still handled.
     */
    final void handleHide()
    {
        ScreenInfo.getInstance().setShown(false);
    }

    final void handleShow()
    {
        ScreenInfo.getInstance().setShown(true);
    }

    public void setColor(Object g, int rgb)
    {
        ((Graphics) g).setColor(rgb);
    }

    public void setFont(Object g, Object font)
    {
        ((Graphics) g).setFont((javax.microedition.lcdui.Font) font);
    }

    /**
     * This is the right edge of the clip, not the clip width: a clip at x 10 with width 100 gives
     * 110.
     */
    public int getWidth(Object g)
    {
        return ((Graphics) g).getClipX() + ((Graphics) g).getClipWidth();
    }

    public int getHeight(Object g)
    {
        return ((Graphics) g).getClipY() + ((Graphics) g).getClipHeight();
    }

    public int getClipX(Object g)
    {
        return ((Graphics) g).getClipX();
    }

    public int getClipY(Object g)
    {
        return ((Graphics) g).getClipY();
    }

    public int getClipWidth(Object g)
    {
        return ((Graphics) g).getClipWidth();
    }

    public int getClipHeight(Object g)
    {
        return ((Graphics) g).getClipHeight();
    }

    public void fillRect(Object g, int x, int y, int w, int h)
    {
        ((Graphics) g).fillRect(x, y, w, h);
    }

    public void drawRect(Object g, int x, int y, int w, int h)
    {
        ((Graphics) g).drawRect(x, y, w, h);
    }

    public void drawLine(Object g, int x1, int y1, int x2, int y2)
    {
        ((Graphics) g).drawLine(x1, y1, x2, y2);
    }

    /**
     * Uses the global alpha field, not a parameter; at 255 or more it is a plain fillRect.
     */
    public void drawRegion(Object g, int x, int y, int w, int h)
    {
        Graphics gr = (Graphics) g;
        if (alpha >= 255)
        {
            gr.fillRect(x, y, w, h);
            return;
        }
        // the host's drawRGB does not clip: keep to the clip area
        int right = Math.min(x + w, gr.getClipX() + gr.getClipWidth());
        // Worked example: x -5 with w 20 and a clip from 0 to 100 gives right 15, x 0, w 15.
        int bottom = Math.min(y + h, gr.getClipY() + gr.getClipHeight());
        x = Math.max(x, gr.getClipX());
        y = Math.max(y, gr.getClipY());
        w = right - x;
        h = bottom - y;
        if (w <= 0 || h <= 0)
        {
            return;
        }
        // A single row of w ints is reused for every line, so memory stays at one row, not w times
        // h.
        int[] row = new int[w];
        // Alpha goes in the top byte over the colour's 24 RGB bits, so with alpha 128 and colour
        // 0x336699 the pixel is 0x80336699.
        int argb = (alpha << 24) | (gr.getColor() & 0xffffff);
        for (int i = 0; i < w; i++)
        {
            row[i] = argb;
        }
        for (int j = 0; j < h; j++)
        {
            gr.drawRGB(row, 0, w, x, y + j, w, 1, true);
        }
    }

    public void fillRegion(Object g, int x, int y, int w, int h)
    {
        ((Graphics) g).fillArc(x, y, w, h, 0, 360);
    }

    public void drawRGB(Object g, int x, int y, int w, int h, int arcWidth, int arcHeight)
    {
        ((Graphics) g).drawRoundRect(x, y, w, h, arcWidth, arcHeight);
    }

    public void drawRGBRegion(Object g, int x, int y, int w, int h, int arcWidth, int arcHeight)
    {
        ((Graphics) g).fillRoundRect(x, y, w, h, arcWidth, arcHeight);
    }

    /**
     * Interpolates each channel by step/steps with integer division. For example, black to
     * 0xff0000 at step 1 of 2 gives red 127, so 0x7f0000. When steps is zero or less it returns
     * c1, which also avoids dividing by zero.
     */
    private static int mix(int c1, int c2, int step, int steps)
    {
        if (steps <= 0)
        {
            return c1;
        }
        int r = ((c1 >> 16) & 0xff) + (((c2 >> 16) & 0xff) - ((c1 >> 16) & 0xff)) * step / steps;
        int gr = ((c1 >> 8) & 0xff) + (((c2 >> 8) & 0xff) - ((c1 >> 8) & 0xff)) * step / steps;
        int b = (c1 & 0xff) + ((c2 & 0xff) - (c1 & 0xff)) * step / steps;
        return (r << 16) | (gr << 8) | b;
    }

    /**
     * The area is first filled with endColor, then circles are painted from the outer radius
     * inwards in steps of 2, each over the last. The outermost circle is endColor, and the colour
     * moves toward startColor as the radius nears 0. With w 100, h 60 and relSize 1, the size is
     * 100 and the radii run 50, 48 down to 2.
     */
    public void drawRGBScaled(Object g, int startColor, int endColor, int x, int y, int w, int h, float relX, float relY, float relSize)
    {
        Graphics gr = (Graphics) g;
        gr.setColor(endColor);
        gr.fillRect(x, y, w, h);
        int size = (int) (Math.max(w, h) * relSize);
        int cx = x + (int) (w * relX);
        int cy = y + (int) (h * relY);
        for (int r = size / 2; r > 0; r -= 2)
        {
            gr.setColor(mix(startColor, endColor, r, size / 2));
            gr.fillArc(cx - r, cy - r, r * 2, r * 2, 0, 360);
        }
    }

    /**
     * Draws one line per pixel column or row. Line i gets mix(start, end, i, steps), so the first
     * line is exactly startColor and the last stops one step short of endColor. A zero width or
     * height draws nothing.
     */
    public void drawRGBAlpha(Object g, int startColor, int endColor, int x, int y, int w, int h, boolean horizontal)
    {
        Graphics gr = (Graphics) g;
        int steps = horizontal ? w : h;
        for (int i = 0; i < steps; i++)
        {
            gr.setColor(mix(startColor, endColor, i, steps));
            if (horizontal)
            {
                gr.drawLine(x + i, y, x + i, y + h - 1);
            }
            else
            {
                gr.drawLine(x, y + i, x + w - 1, y + i);
            }
        }
    }

    public void drawString(Object g, String s, int x, int y)
    {
        ((Graphics) g).drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawObject(Object g, Object image, int x, int y)
    {
        ((Graphics) g).drawImage((Image) image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The alpha parameter hides the field. Each pixel's own alpha is scaled by alpha/255, so an
     * opaque pixel with alpha 128 ends at 128. This allocates w*h ints on every call.
     */
    public void drawObjectAlpha(Object g, Object image, int x, int y, int alpha)
    {
        Image img = (Image) image;
        int w = img.getWidth();
        int h = img.getHeight();
        int[] argb = new int[w * h];
        img.getRGB(argb, 0, w, 0, 0, w, h);
        for (int i = 0; i < argb.length; i++)
        {
            int a = (argb[i] >>> 24) * alpha / 255;
            argb[i] = (a << 24) | (argb[i] & 0xffffff);
        }
        ((Graphics) g).drawRGB(argb, 0, w, x, y, w, h, true);
    }

    public void drawPixels(Object g, int[] argb, int offset, int x, int y, int w, int h, boolean processAlpha)
    {
        ((Graphics) g).drawRGB(argb, offset, w, x, y, w, h, processAlpha);
    }

    /**
     * The global alpha is read only by drawRegion, and setAlpha does not clamp the value.
     */
    public int getAlpha()
    {
        return alpha;
    }

    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
    }
}
