/*
 * Formats a date relative to the injected Clock and checks whether a date falls on today.
 */
package app.util

import android.text.format.DateUtils
import app.datetime.toEpochMillis
import app.time.Clock
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class RelativeTimeFormatter(private val currentTime: Clock) {
    fun relativeTimeString(
        date: ZonedDateTime
    ): String {
        // Now comes from the injected Clock, with spans measured to the second.
        return DateUtils.getRelativeTimeSpanString(
            toEpochMillis(date),
            currentTime.currentMillis(),
            DateUtils.SECOND_IN_MILLIS
        ).toString()
    }

    /**
     * This check and isToday read the system clock and zone, not the injected Clock.
     */
    fun isSameDayAsNow(
        date: LocalDate
    ): Boolean {
        return date == LocalDate.now()
    }

    fun isToday(
        date: ZonedDateTime
    ): Boolean {
        return DateUtils.isToday(
            date.toInstant().toEpochMilli()
        )
    }
}
