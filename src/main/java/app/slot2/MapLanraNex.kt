/*
 * Maps a short slot response to LanraNex, parsing its dates in the response's own time zone and
 * deriving a status from its timestamps.
 */
package app.slot2

import api.checkout.ReservationStatus
import app.lanranex.LanraNex
import app.time.DateFormatter
import lv.chi.data.model.slot.LanraNexResponse
import org.threeten.bp.ZoneId

class MapLanraNex(
    private val dateConverters: DateFormatter
) {

    fun mapSlot(response: LanraNexResponse): LanraNex {
        // Throws if the response carries an invalid zone id.
        val timeZone = ZoneId.of(response.timeZone)

        // Cancellation takes precedence: a slot with both cancelledAt and finishedAt set maps to
        // Rejected, and one with neither maps to Confirmed.
        val status = when {
            response.cancelledAt != null -> ReservationStatus.Rejected
            response.finishedAt != null -> ReservationStatus.Finished
            else -> ReservationStatus.Confirmed
        }

        return LanraNex(
            id = response.id,
            deepLink = response.deepLink,
            status = status,
            startDate = dateConverters.parseInZone(response.startDate, timeZone),
            endDate = dateConverters.parseInZone(response.endDate, timeZone),
            zoneId = timeZone,
            serviceTitle = response.serviceTitle,
            calendarTitle = response.calendarTitle,
            spotsCount = response.spotsCount,
            spotsTaken = response.spotsTaken,
        )
    }
}
