/*
 * Tests whether a span's start or end lies at a given offset, and returns false for text that is
 * not Spanned.
 */
package textutils;

import android.text.Spanned;

public abstract class SpanBounds {
    public static boolean isSpanStartAt(
            int start,
            CharSequence text,
            Object span
    ) {
        // Spanned.getSpanStart returns -1 for a span not attached to the text, so the test is
        // false for any non-negative start.
        return (
                text instanceof Spanned &&
                        ((Spanned) text).getSpanStart(span) == start
        );
    }

    public static boolean isSpanEndAt(
            int end,
            CharSequence text,
            Object span
    ) {
        // The same check applies to the end offset through getSpanEnd.
        return (
                text instanceof Spanned &&
                        ((Spanned) text).getSpanEnd(span) == end
        );
    }
}
