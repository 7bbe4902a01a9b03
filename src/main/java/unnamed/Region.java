/*
 * A rectangle: top-left point and size.
 */
package unnamed;

/**
 * Fields are final and set only by the constructor; size is the Range giving width and height.
 */
public final class Region
{
    private final int x;
    private final int y;
    private final Range size;

    public Region(int x, int y, Range size)
    {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public Range getSize()
    {
        return size;
    }
}
