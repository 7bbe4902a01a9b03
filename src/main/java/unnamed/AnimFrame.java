package unnamed;

import java.util.Vector;

/**
 * One frame of an {@link AnimatedImage}: its start time, the base pixels it draws on and the rows it
 * replaces; start and end bound the changed rows.
 */
final class AnimFrame {

    private int offset;
    private byte[] pixels;
    private Vector rowIndexes;
    private Vector rowData;
    boolean drawAfter;
    int start;
    int end;

    /** A key frame: a whole new picture. */
    AnimFrame(int offset, byte[] keyFrame) {
        this.offset = offset;
        this.pixels = keyFrame;
        this.rowIndexes = new Vector();
        this.rowData = new Vector();
        this.start = 0;
        this.end = 0;
    }

    /** A frame replacing some rows of a base picture; the vectors are copied. */
    AnimFrame(int offset, byte[] base, Vector rowIndexes, Vector rowData, boolean drawAfter) {
        this.offset = offset;
        this.pixels = base;
        this.rowIndexes = new Vector();
        this.rowData = new Vector();
        this.drawAfter = drawAfter;
        this.start = Integer.MAX_VALUE;
        this.end = 0;
        for (int i = 0; i < rowIndexes.size(); i++) {
            int row = ((Integer) rowIndexes.elementAt(i)).intValue();
            this.rowIndexes.addElement(rowIndexes.elementAt(i));
            this.rowData.addElement(rowData.elementAt(i));
            start = Math.min(start, row);
            end = Math.max(end, row + 1);
        }
        if (start > end) {
            start = 0;
        }
    }

    /** A scaled copy of src; rx and ry are the 16.16 source/target ratios. */
    AnimFrame(int offset, byte[] scaledBase, AnimFrame src, int rx, int ry, int width, int height) {
        this.offset = offset;
        this.pixels = scaledBase;
        this.rowIndexes = new Vector();
        this.rowData = new Vector();
        this.drawAfter = src.drawAfter;
        this.start = Integer.MAX_VALUE;
        this.end = 0;
        for (int y = 0; y < height; y++) {
            byte[] row = getRow(src, (y * ry) >> 16);
            if (row != null) {
                byte[] scaled = new byte[width];
                for (int x = 0; x < width; x++) {
                    scaled[x] = row[Math.min(row.length - 1, (x * rx) >> 16)];
                }
                rowIndexes.addElement(new Integer(y));
                rowData.addElement(scaled);
                start = Math.min(start, y);
                end = y + 1;
            }
        }
        if (start > end) {
            start = 0;
        }
    }

    /** Start time of the frame in ms. */
    int getOffset() {
        return offset;
    }

    static byte[] getPixels(AnimFrame frame) {
        return frame.pixels;
    }

    /** The replaced row y of the frame, or null. */
    static byte[] getRow(AnimFrame frame, int y) {
        int i = frame.rowIndexes.indexOf(new Integer(y));
        return i < 0 ? null : (byte[]) frame.rowData.elementAt(i);
    }
}
