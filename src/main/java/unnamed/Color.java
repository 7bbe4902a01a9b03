/*
 * Holds one public static, non-final int that any class can read or reassign.
 */
package unnamed;

public final class Color
{
    public static int VERSION_CODE = 10263451;
}
