/*
 * Picks the later or the earlier of two optional times. When one is null the other is returned,
 * and two nulls give null.
 */
package app.timeline

import org.threeten.bp.LocalTime

object TimeUtils {

    fun maxTime(a: LocalTime?, b: LocalTime?): LocalTime? {
        return if (a != null && b != null) {
            // Equal times return b.
            if (a.isAfter(b)) a else b
        } else a ?: b
    }

    fun minTime(a: LocalTime?, b: LocalTime?): LocalTime? {
        return if (a != null && b != null) {
            if (a.isBefore(b)) a else b
        } else a ?: b
    }

}
