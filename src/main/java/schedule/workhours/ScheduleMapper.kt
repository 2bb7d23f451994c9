/*
 * Converts raw schedule responses into calendar models: a work-hour range with its zone, plus the
 * day's reservations or slots as ScheduleItems. mapSchedule parses the first work-hours entry to
 * get the zone, then chooses reservations or slots by booking mode. Items are built only when that
 * zone exists. The public single-item methods reuse the same private steps.
 */
package schedule.workhours

import api.checkout.ReservationStatus
import app.calendar.model.CalendarSchedule
import app.calendar.model.ScheduleItem
import app.calendar.model.TimeRange
import app.time.DateFormatter
import lv.chi.data.model.schedule.ScheduleReservationResponse
import lv.chi.data.model.schedule.ScheduleResponse
import lv.chi.data.model.schedule.ScheduleSlotResponse
import lv.chi.data.model.schedule.WorkHourResponse
import lv.chi.domain.model.service.BookingMode
import org.threeten.bp.ZoneId

class ScheduleMapper(
    private val dateConverters: DateFormatter,
) {
    /**
     * If the work hours give no zone, every reservation is dropped. A null reservations list also
     * yields an empty list. Slots below follow the same rule.
     */
    private fun mapReservations(response: ScheduleResponse, hoursZoneId: ZoneId?): List<ScheduleItem> =
        response.reservations?.mapNotNull { reservation ->
            if (hoursZoneId != null) {
                buildReservation(reservation, hoursZoneId)
            } else {
                null
            }
        } ?: emptyList()

    private fun mapSlots(response: ScheduleResponse, hoursZoneId: ZoneId?): List<ScheduleItem> =
        response.slots?.mapNotNull { slot ->
            if (hoursZoneId != null) {
                buildSlot(slot, hoursZoneId)
            } else {
                null
            }
        } ?: emptyList()

    private fun parseWorkHours(
        response: WorkHourResponse?,
    ): Pair<TimeRange?, ZoneId?> {
        if (response == null) return null to null

        // A missing or blank zone returns neither range nor zone, even when start and end are
        // present. ZoneId.of throws on an unknown zone id.
        val hoursZoneId = response.timeZone
            ?.takeIf { it.isNotBlank() }
            ?.let { ZoneId.of(it) }
            ?: return null to null

        val start = response.start
        val end = response.end
        // A day off or a missing bound keeps the zone but gives no range, so reservations and
        // slots can still be mapped.
        if (response.dayOff || start == null || end == null) return null to hoursZoneId

        return parseTimeRange(start, end, hoursZoneId) to hoursZoneId
    }

    private fun parseTimeRange(start: String, end: String, hoursZoneId: ZoneId): TimeRange {
        val from = dateConverters.parseZonedDateTimeAt(start, hoursZoneId)
        val to = dateConverters.parseZonedDateTimeAt(end, hoursZoneId)

        val fromTime = from.toLocalTime()
        val toTime = to.toLocalTime()

        // Overflow is detected by differing day-of-month of the two ends in the given zone. For
        // example, 22:00 to 02:00 the next day yields the range 22:00–02:00 with dateOverflow
        // true.
        val isToNextDay = from.dayOfMonth != to.dayOfMonth

        return TimeRange(
            from = fromTime,
            to = toTime,
            dateOverflow = isToNextDay,
        )
    }

    private fun buildReservation(
        response: ScheduleReservationResponse,
        hoursZoneId: ZoneId,
    ): ScheduleItem? {
        // A reservation with an unrecognised status is dropped.
        val status = ReservationStatus.find(response.status) ?: return null

        // The title falls back to the trimmed reason. When both are null the reservation is
        // dropped.
        val title = response.title ?: response.reason?.trim() ?: return null

        val firstName = response.clientFirstName ?: ""
        val lastName = response.clientLastName ?: ""
        // The name parts are joined with a space and trimmed, so a lone first name stays unpadded
        // and two missing names give an empty subtitle.
        val fullName = (firstName + " " + lastName).trim()

        // The item's own non-blank zone overrides the work-hours zone, and the time range is
        // parsed in the zone that wins.
        val zoneId = response.timeZone
            ?.takeIf { it.isNotBlank() }
            ?.let { ZoneId.of(it) }
            ?: hoursZoneId

        val timeRange =
        parseTimeRange(response.start, response.end, zoneId)

        return ScheduleItem.TimeItem(
            id = response.id,
            deepLink = response.deepLink,
            title = title,
            time = timeRange,
            zoneId = zoneId,
            colorIndex = response.color,
            subtitle = fullName,
            status = status
        )
    }

    private fun buildSlot(
        response: ScheduleSlotResponse,
        hoursZoneId: ZoneId,
    ): ScheduleItem? {
        // Slots without a title are dropped.
        val title = response.title ?: return null

        val zoneId = response.timeZone
            ?.takeIf { it.isNotBlank() }
            ?.let { ZoneId.of(it) }
            ?: hoursZoneId

        val timeRange =
            parseTimeRange(response.start, response.end, zoneId)

        return ScheduleItem.SlotItem(
            id = response.id,
            deepLink = response.deepLink,
            title = title,
            time = timeRange,
            zoneId = zoneId,
            colorIndex = response.color,
            totalSpots = response.spotsTotal,
            takenSpots = response.spotsTaken
        )
    }

    fun mapSchedule(response: ScheduleResponse): CalendarSchedule {
        // Only the first work-hours entry is used. A null or empty list gives no range and no
        // zone.
        val (timeRange, zoneId) = parseWorkHours(response.workHours?.firstOrNull())
        val bookingMode = BookingMode.find(response.type)

        val calendarId = response.calendarId

        // Time calendars read only reservations and Slot calendars read only slots; the other list
        // is ignored.
        val scheduleItems = when(bookingMode) {
            BookingMode.Time -> mapReservations(response, zoneId)
            BookingMode.Slot -> mapSlots(response, zoneId)
        }

        return CalendarSchedule(
            calendarId = calendarId,
            type = bookingMode,
            workRange = timeRange,
            zoneId = zoneId,
            events = scheduleItems,
        )
    }

    /**
     * Maps a single reservation with a caller-supplied fallback zone, and returns null under the
     * same rules as in a full schedule.
     */
    fun mapReservation(scheduleReservationResponse: ScheduleReservationResponse, hoursZoneId: ZoneId): ScheduleItem? {
        return buildReservation(scheduleReservationResponse, hoursZoneId)
    }

    fun mapSlot(scheduleReservationResponse: ScheduleSlotResponse, hoursZoneId: ZoneId): ScheduleItem? {
        return buildSlot(scheduleReservationResponse, hoursZoneId)
    }

    /**
     * Exposes work-hours parsing. It returns null for both values when the zone is missing or
     * blank, and a null range on a day off.
     */
    fun workHours(workHourResponse: WorkHourResponse): Pair<TimeRange?, ZoneId?> {
        return parseWorkHours(workHourResponse)
    }

}
