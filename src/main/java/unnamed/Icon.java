package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * An image of the toolkit: wraps a native MIDP image; loads from a PNG stream, a resource or bytes,
 * scales, rotates, cuts regions and draws through a {@link Graphics2}.
 */
public class Icon {

    /** The native image (javax.microedition.lcdui.Image), null for images that paint themselves. */
    Object image;

    protected Icon(Object image) {
        this.image = image;
    }

    private Image img() {
        return (Image) image;
    }

    /** Decode a PNG stream. */
    public static Icon load(InputStream in) throws IOException {
        return new Icon(Image.createImage(in));
    }

    /** Load an image from the application's resources. */
    public static Icon load(String path) throws IOException {
        return new Icon(Image.createImage(path));
    }

    /** Decode PNG bytes. */
    public static Icon decode(byte[] data, int offset, int length) {
        return new Icon(Image.createImage(data, offset, length));
    }

    /** A mutable image of the given size filled with the given colour. */
    public static Icon create(int width, int height, int argb) {
        Image image = Image.createImage(width, height);
        javax.microedition.lcdui.Graphics g = image.getGraphics();
        g.setColor(argb & 0xffffff);
        g.fillRect(0, 0, width, height);
        return new Icon(image);
    }

    public int getWidth() {
        return img().getWidth();
    }

    public int getHeight() {
        return img().getHeight();
    }

    /** Graphics drawing on this (mutable) image. */
    public Graphics2 getGraphics() {
        return new Graphics2(img().getGraphics());
    }

    /** Draw the image at x, y of the given target. */
    protected void drawFrame(Graphics2 g, Object target, int x, int y) {
        g.drawObject(image, x, y, 0);
    }

    /** A copy scaled to width x height (nearest neighbour). */
    public Icon createScaled(int width, int height) {
        int w = getWidth();
        int h = getHeight();
        if (w == width && h == height) {
            return this;
        }
        int[] src = new int[w * h];
        img().getRGB(src, 0, w, 0, 0, w, h);
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sy = y * h / height;
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = src[sy * w + x * w / width];
            }
        }
        return new Icon(Image.createRGBImage(dst, width, height, true));
    }

    /** A copy turned clockwise by the given angle, same size, around the centre. */
    public Icon rotate(int degrees) {
        int w = getWidth();
        int h = getHeight();
        int[] src = new int[w * h];
        img().getRGB(src, 0, w, 0, 0, w, h);
        int[] dst = new int[w * h];
        double a = Math.toRadians(degrees);
        double cos = Math.cos(a);
        double sin = Math.sin(a);
        double cx = (w - 1) / 2.0;
        double cy = (h - 1) / 2.0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sx = (int) Math.floor(cos * (x - cx) + sin * (y - cy) + cx + 0.5);
                int sy = (int) Math.floor(-sin * (x - cx) + cos * (y - cy) + cy + 0.5);
                if (sx >= 0 && sy >= 0 && sx < w && sy < h) {
                    dst[y * w + x] = src[sy * w + sx];
                }
            }
        }
        return new Icon(Image.createRGBImage(dst, w, h, true));
    }

    /** The part x, y, width, height of this image. */
    public Icon getRegion(int x, int y, int width, int height, boolean processAlpha) {
        int[] rgb = new int[width * height];
        img().getRGB(rgb, 0, width, x, y, width, height);
        return new Icon(Image.createRGBImage(rgb, width, height, processAlpha));
    }

    /** Frame of a multi-frame image; a plain image has one. */
    public Icon getFrame(int index) {
        return this;
    }

    public Icon getMipLevel(int level) {
        return this;
    }

    /** A copy scaled by the given percentage. */
    public Icon getScaled(int percent) {
        return createScaled(getWidth() * percent / 100, getHeight() * percent / 100);
    }

    /** A copy scaled by the given percentage, at the given mip level. */
    public Icon getSubImage(int percent, int level) {
        return getMipLevel(level).getScaled(percent);
    }

    /** Move the content of a mutable image by the offset. */
    public void translate(int dx, int dy) {
        Icon copy = getRegion(0, 0, getWidth(), getHeight(), true);
        javax.microedition.lcdui.Graphics g = img().getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(copy.img(), dx, dy, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
    }

    void getRgb(int[] rgb, int offset, int scanLength, int x, int y, int height) {
        img().getRGB(rgb, offset, scanLength, x, y, getWidth() - x, height);
    }

    public boolean isOpaque() {
        return false;
    }

    public boolean isMutable() {
        return img().isMutable();
    }

    /** Whether the image changes over time (animated images). */
    public boolean isAnimated() {
        return false;
    }

    /** Animation step: true when the image changed since the last call. */
    public boolean isReady() {
        return false;
    }

    public boolean hasContent() {
        return isReady();
    }

    public boolean isVisible() {
        return isAnimated();
    }

    public Icon scale(int width, int height) {
        return createScaled(width,height);
    }

    public Icon scaled(int width, int height) {
        return createScaled(width,height);
    }

    public Icon getScaled(int width, int height) {
        return createScaled(width, height);
    }
}
