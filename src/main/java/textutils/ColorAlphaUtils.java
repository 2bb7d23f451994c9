/*
 * Replaces the alpha byte of a packed ARGB colour int.
 */
package textutils;

public abstract class ColorAlphaUtils {
    public static int withAlpha(int color, int alpha) {
        // Only the low 8 bits of alpha survive the shift, for example withAlpha(0xFF336699, 0x80)
        // gives 0x80336699.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
