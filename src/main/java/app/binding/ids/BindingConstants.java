/*
 * Two shared int constants: NONE is 0 and LAST_ID is 35.
 */
package app.binding.ids;

public class BindingConstants {
    public static final int NONE = 0;

    public static final int LAST_ID = 35;
}
