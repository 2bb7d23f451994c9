/*
 * Holds two fixed int resource ids, iconResId and iconAltResId, as constants.
 */
package app.binding.ids;

public final class ResourceIds {

    public static final int iconResId = 2131230896;
    public static final int iconAltResId = 2131230944;
}
