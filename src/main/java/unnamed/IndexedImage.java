package unnamed;

/**
 * An image stored as palette indexes (one byte a pixel) and drawn row by row through a palette.
 */
public class IndexedImage extends Icon {

    private int width;
    private int height;

    /** ARGB colours of the indexes. */
    int[] palette;

    /** One palette index a pixel, row after row. */
    byte[] pixels;

    /** One row of ARGB values, reused while drawing. */
    int[] pixelBuffer;

    public IndexedImage(int width, int height, int[] palette, byte[] pixels) {
        super(null);
        this.width = width;
        this.height = height;
        this.palette = palette;
        this.pixels = pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    protected void drawFrame(Graphics2 g, Object target, int x, int y) {
        if (pixelBuffer == null || pixelBuffer.length < width) {
            pixelBuffer = new int[width];
        }
        for (int i = 0; i < height; i++) {
            int offset = i * width;
            for (int j = 0; j < width; j++) {
                pixelBuffer[j] = palette[pixels[offset + j] & 0xFF];
            }
            g.drawPixels(pixelBuffer, 0, x, y + i, width, 1, true);
        }
    }

    /** Resize this image in place. */
    public void setSize(int width, int height) {
        pixels = scaleData(pixels, width, height);
        this.width = width;
        this.height = height;
    }

    public Icon createScaled(int width, int height) {
        if (width == this.width && height == this.height) {
            return this;
        }
        return new IndexedImage(width, height, palette, scaleData(pixels, width, height));
    }

    /** Nearest-neighbour rescale of index data of this image's size to width x height. */
    byte[] scaleData(byte[] src, int width, int height) {
        byte[] dst = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int sy = y * this.height / height;
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = src[sy * this.width + x * this.width / width];
            }
        }
        return dst;
    }
}
