/*
 * Holds the theme colour, a public static, non-final int that the theme menu reassigns and the
 * screens read, and the constant black.
 */
package unnamed;

public final class Color
{
    public static int themeColor = 10263451;

    public static final int BLACK = 0x000000;
}
