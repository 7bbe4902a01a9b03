/*
 * Platform layer of the toolkit. Drawing calls take the native target (the graphics of the screen
 * or of a mutable image) and coordinates already translated by Graphics2. ServiceImpl is the MIDP
 * implementation over the CanvasDisplay.
 */
package unnamed;

import java.util.Vector;

public abstract class Service
{
    /** Creates the canvas and makes it current on the MIDlet's display. */
    public abstract void init(Object midlet);

    /** Native graphics of the screen. */
    public abstract Object getScreenGraphics();

    /** Shows what was painted on the screen graphics. */
    public abstract void flushGraphics();

    public abstract int getDisplayWidth();

    public abstract int getDisplayHeight();

    public abstract boolean hasPointerEvents();

    /** Game action of a key code (1 up, 2 left, 5 right, 6 down, 8 fire), 0 when none. */
    public abstract int getGameAction(int keyCode);

    /** Shows the commands (MenuCommand2) of the current form as soft keys. */
    public abstract void setCommands(Vector commands);

    /** Edits a text in the native text box; blocks until it closes, then ScreenInfo.applyText. */
    public abstract void editString(Object target, String text, int maxSize, int constraints);

    public abstract void setColor(Object g, int rgb);

    public abstract void setFont(Object g, Object font);

    public abstract int getWidth(Object g);

    public abstract int getHeight(Object g);

    public abstract int getClipX(Object g);

    public abstract int getClipY(Object g);

    public abstract int getClipWidth(Object g);

    public abstract int getClipHeight(Object g);

    public abstract void fillRect(Object g, int x, int y, int w, int h);

    public abstract void drawRect(Object g, int x, int y, int w, int h);

    public abstract void drawLine(Object g, int x1, int y1, int x2, int y2);

    /** Fills a rectangle in the current colour blended with the global alpha. */
    public abstract void drawRegion(Object g, int x, int y, int w, int h);

    /** Fills an oval inside the rectangle. */
    public abstract void fillRegion(Object g, int x, int y, int w, int h);

    /** Outlines a rounded rectangle with the arc width and height. */
    public abstract void drawRGB(Object g, int x, int y, int w, int h, int arcWidth, int arcHeight);

    /** Fills a rounded rectangle with the arc width and height. */
    public abstract void drawRGBRegion(Object g, int x, int y, int w, int h, int arcWidth, int arcHeight);

    /** Radial gradient from the first colour at the centre to the second at the edge. */
    public abstract void drawRGBScaled(Object g, int startColor, int endColor, int x, int y, int w, int h, float relX, float relY, float relSize);

    /** Linear gradient, horizontal or vertical. */
    public abstract void drawRGBAlpha(Object g, int startColor, int endColor, int x, int y, int w, int h, boolean horizontal);

    public abstract void drawString(Object g, String s, int x, int y);

    public abstract void drawObject(Object g, Object image, int x, int y);

    public abstract void drawObjectAlpha(Object g, Object image, int x, int y, int alpha);

    public abstract void drawPixels(Object g, int[] argb, int offset, int x, int y, int w, int h, boolean processAlpha);

    public abstract int getAlpha();

    public abstract void setAlpha(int alpha);
}
