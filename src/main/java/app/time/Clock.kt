/*
 * Thin wrapper over the system clock, which lets callers get the current time, date and epoch
 * millis from one injected object rather than from static calls.
 */
package app.time

import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class Clock {

    fun currentZonedDateTime(): ZonedDateTime {
        return ZonedDateTime.now()
    }

    fun currentDate(): LocalDate {
        return LocalDate.now()
    }

    /**
     * isBefore compares instants, so the zone of startDate does not affect the result.
     */
    fun isBeforeNow(startDate: ZonedDateTime): Boolean {
        return startDate.isBefore(currentZonedDateTime())
    }

    fun currentMillis(): Long {
        return System.currentTimeMillis()
    }
}
