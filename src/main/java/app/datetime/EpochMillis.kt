/*
 * Epoch milliseconds of the instant; the zone does not change the result.
 */
package app.datetime

import org.threeten.bp.ZonedDateTime

fun toEpochMillis(date: ZonedDateTime): Long = date.toInstant().toEpochMilli()

object Millis {
    fun toMillis(date: ZonedDateTime): Long = toEpochMillis(date)
}
