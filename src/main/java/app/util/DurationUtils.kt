/*
 * Measures whole minutes between two times and turns a minute count into resource-backed
 * FormatText; DurationUtils only forwards to the top-level functions.
 */
package app.util

import lv.chi.spendo.business.R.string as ErrorStrings
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

fun minutesBetween(start: ZonedDateTime, end: ZonedDateTime): Int {
    // Partial minutes are dropped, and an end before the start gives a negative count.
    return Duration.between(start, end).toMinutes().toInt()
}

fun durationText(durationInMinutes: Int): FormatText {
    // Example: 135 gives hours 2 and minutes 15, picking the hours-and-minutes string; 120 picks
    // hours only; zero or negative input falls through to empty.
    val hours = durationInMinutes / 60
    val minutes = durationInMinutes - (hours * 60)

    return when {
        hours > 0 && minutes > 0 -> FormatText.TwoIntArgText(
            ErrorStrings.duration_hours_minutes,
            hours,
            minutes
        )
        hours > 0 -> FormatText.SingleIntArgText(ErrorStrings.duration_hours, hours)
        minutes > 0 -> FormatText.SingleIntArgText(ErrorStrings.duration_minutes, minutes)
        else -> FormatText.empty
    }
}

object DurationUtils {
    fun minutesBetween(start: ZonedDateTime, end: ZonedDateTime): Int = app.util.minutesBetween(start, end)

    fun durationText(durationInMinutes: Int): FormatText = app.util.durationText(durationInMinutes)
}
