/*
 * Loads the bookable timeslots for one company on one date and turns them into a calendar state
 * for display. loadTimeslots picks a request shape from the booking mode and reservation flag, and
 * getTimeslots sends it to the signed-in or the anonymous endpoint. A response with closure info
 * becomes a closed state. Otherwise groupByKey merges slots from every calendar into shared
 * sections, and buildSection builds each section's entries through buildTime or buildSlot and
 * works out the price range. The sections are then sorted by start time.
 */
package app.timeslots

import io.reactivex.Single
import app.api.ApiService
import app.booking.BookingCalendar
import app.booking.CalendarState
import app.booking.ClosedCompanyInfo
import app.booking.SlotTicketItem
import app.session.SessionManager
import app.time.DateFormatter
import usecases.IsLoggedInUseCase
import app.format.FormatPriceUseCase
import lv.chi.data.model.timeslots.CalendarServiceTimeslotsResponse
import lv.chi.data.model.timeslots.CalendarTimeslotResponse
import lv.chi.data.model.timeslots.CompanyTimeslotsResponse
import lv.chi.data.model.timeslots.TimeslotsRequest
import lv.chi.domain.model.service.BookingMode
import lv.chi.domain.model.service.ServiceTicketItem
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.ZoneId

class TimeslotsRepository(
    private val isLoggedInUseCase: IsLoggedInUseCase,
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    private val dateFormatter: DateFormatter,
    private val formatPriceUseCase: FormatPriceUseCase
) {

    /**
     * Data class equality makes this the section identity: slots from different calendars with
     * equal start time, zone, duration and calendar type fall into one section.
     */
    private data class TimeSlotKey(val time: String, val timezone: String, val duration: Int, val type: String)
    /**
     * Keeps each raw slot with the id of the calendar it came from, so entries in a merged section
     * still know their calendar.
     */
    private data class TimeSlotMeta(val slot: CalendarTimeslotResponse, val calendarId: String, val shouldHaveTimeSlots: Boolean)

    private fun getTimeslots(params: TimeslotsRequest): Single<CompanyTimeslotsResponse> {
        /**
         * A failed login check counts as logged out. Only the logged-in path fetches a token
         * before calling the company endpoint.
         */
        return isLoggedInUseCase().onErrorReturnItem(false).flatMap { loggedIn ->
            if (loggedIn) sessionService.getTokenSingle().flatMap { token ->
                apiService.fetchCompanyTimeslots(token, params)
            } else apiService.fetchTimeslots(params)
        }
    }

    private fun mapClosed(response: CompanyTimeslotsResponse): CalendarState {
        // The `!!` relies on the caller checking that `closed` is non-null first, as loadTimeslots
        // does.
        return CalendarState.Closed(response.closed!!.run {
            // A missing or blank zone falls back to the device's default zone. A non-blank but
            // unknown id makes ZoneId.of throw inside the map, which fails the Single.
            val timezone = timeZone?.takeIf { it.isNotBlank() }?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
            ClosedCompanyInfo(isDisabled, from?.let { dateFormatter.parseInZone(it, timezone) }, until?.let { dateFormatter.parseInZone(it, timezone) }, message)
        })
    }

    fun loadTimeslots(
        date: LocalDate,
        type: BookingMode,
        isReservation: Boolean,
        companyId: String,
        serviceId: String? = null,
        calendarId: String? = null,
        userId: Int? = null,
        excludeReservationId: String? = null,
        reservationCount: Int? = null,
        tickets: List<ServiceTicketItem> = emptyList(),
    ): Single<CalendarState> {
        val dateString = dateFormatter.formatDate(date)
        // Exactly one of four parameter blocks is filled. For example, Slot plus isReservation
        // with userId, calendarId and serviceId gives newSlotParams. A plain time booking sends
        // userId 0 when none is given, and a plain slot booking defaults reservationCount to 1.
        // Any other combination returns a failed Single instead of throwing.
        val params = if (type == BookingMode.Time && !isReservation && serviceId != null) TimeslotsRequest(
            date = dateString,
            companyId = companyId,
            serviceParams = TimeslotsRequest.ServiceTimeslotRequest(serviceId, userId ?: 0, calendarId)
        ) else if (type == BookingMode.Time && isReservation && calendarId != null && userId != null) TimeslotsRequest(
            date = dateString,
            companyId = companyId,
            timeReservationsParams = TimeslotsRequest.TimeReservationTimeslotsRequest(calendarId, userId, excludeReservationId)
        ) else if (type == BookingMode.Slot && !isReservation && serviceId != null) TimeslotsRequest(
            date = dateString,
            companyId = companyId,
            slotParams = TimeslotsRequest.ServiceSlotTimeslotsRequest(serviceId, calendarId, reservationCount ?: 1)
        ) else if (type == BookingMode.Slot && isReservation && userId != null && calendarId != null && serviceId != null) TimeslotsRequest(
            date = dateString,
            companyId = companyId,
            newSlotParams = TimeslotsRequest.NewSlotTimeslotsRequest(calendarId, serviceId, userId, excludeReservationId)
        ) else return Single.error(
            IllegalArgumentException("Invalid parameters for timeslots: type: $type service_id: $serviceId, calendar_id: $calendarId")
        )
        return getTimeslots(params).map { response ->
            if (response.closed != null) mapClosed(response)
            else {
                // This is taken from all calendars before grouping, so a calendar that has no
                // timeslots can still set the flag.
                val shouldHaveTimeSlots = response.calendars.any { it.shouldHaveTimeSlots }
                val calendars = groupByKey(response.calendars).map { (key, calendars) ->
                    val calendarTz = ZoneId.of(key.timezone)
                    // The key's time string is read in that slot's own timezone, not the device's.
                    val datetime = dateFormatter.parseInZone(key.time, calendarTz)
                    val timeLabel = dateFormatter.formatTime(datetime)
                    buildSection(calendars, key, datetime, timeLabel, reservationCount, tickets)
                }.sortedBy { it.date }
                CalendarState.Calendars(calendars, shouldHaveTimeSlots)
            }
        }
    }

    private fun buildSlot(
        meta: TimeSlotMeta, reservationCount: Int, ticketItems: List<ServiceTicketItem>
    ): BookingCalendar.CalendarSlot.SlotData? {
        // A slot lacking any required field returns null, and mapNotNull in buildSection leaves it
        // out of the section.
        val slotId = meta.slot.slotId ?: return null
        val spotsTotal = meta.slot.spotsTotal ?: return null
        val spotsTaken = meta.slot.spotsTaken ?: return null
        val currency = meta.slot.currency ?: return null
        // Tickets are keyed by serviceTicketId, so if two tickets share that id the later one
        // wins.
        val tickets = meta.slot.tickets?.associate { ticket ->
            ticket.serviceTicketId to SlotTicketItem(ticket.id, ticket.serviceTicketId, ticket.price, ticket.currency)
        } ?: emptyMap()
        // With ticket items, the price is the sum of ticket price times count; ids not offered by
        // this slot add 0. For example, A at 10 ×2 plus B at 25 ×1 gives 45. Without items, the
        // price is the slot price times reservationCount, and a missing price drops the slot.
        val price = if (ticketItems.isNotEmpty()) ticketItems.associate { item -> item.serviceTicketId to item.count }
            .map { (serviceTicketId, count) -> (tickets[serviceTicketId]?.price ?: 0) * count }.sum()
        else meta.slot.price?.times(reservationCount) ?: return null
        return BookingCalendar.CalendarSlot.SlotData(
            slotId = slotId, spotsTotal = spotsTotal, spotsTaken = spotsTaken, price = price,
            currency = currency, tickets = tickets.values.toList(), calendarId = meta.calendarId
        )
    }

    /**
     * A time entry needs a price, but its currency may be null.
     */
    private fun buildTime(meta: TimeSlotMeta): BookingCalendar.CalendarSlot.TimeData? {
        val price = meta.slot.price ?: return null
        return BookingCalendar.CalendarSlot.TimeData(meta.calendarId, price, meta.slot.currency)
    }

    private fun buildSection(
        calendars: List<TimeSlotMeta>,
        key: TimeSlotKey,
        datetime: ZonedDateTime,
        timeLabel: String,
        reservationCount: Int?,
        ticketItems: List<ServiceTicketItem>,
    ): BookingCalendar {
        return when (BookingMode.lookup(key.type)) {
            BookingMode.Time -> {
                val slots = calendars.mapNotNull { buildTime(it) }
                // The cheapest entry gives both the numeric minimum and the formatted label. An
                // empty section gets 0 and an empty label, with maxPrice 0 and a null currency
                // taken from the last entry.
                val (minPrice, minPriceRaw) = slots
                    .minByOrNull { it.price }?.let { it.price to formatPriceUseCase.format(it.price, it.currency) }
                    ?: (0 to "")
                BookingCalendar.TimeCalendar(
                    date = datetime,
                    label = timeLabel,
                    priceLabel = minPriceRaw,
                    duration = key.duration,
                    minPrice = minPrice,
                    maxPrice = slots.maxOfOrNull { it.price } ?: 0,
                    currency = slots.lastOrNull()?.currency,
                    data = slots,
                )
            }
            BookingMode.Slot -> {
                // With no reservation count given, each slot is priced for one reservation.
                val slots = calendars.mapNotNull { buildSlot(it, reservationCount ?: 1, ticketItems) }
                val (minPrice, minPriceRaw) = slots
                    .minByOrNull { it.price }?.let { it.price to formatPriceUseCase.format(it.price, it.currency) }
                    ?: (0 to "")
                BookingCalendar.SlotCalendar(
                    date = datetime,
                    label = timeLabel,
                    priceLabel = minPriceRaw,
                    duration = key.duration,
                    minPrice = minPrice,
                    maxPrice = slots.maxOfOrNull { it.price } ?: 0,
                    currency = slots.lastOrNull()?.currency,
                    data = slots,
                )
            }
        }
    }

    private fun groupByKey(calendars: List<CalendarServiceTimeslotsResponse>): Map<TimeSlotKey, List<TimeSlotMeta>> {
        // Flattens every calendar's slots into key–meta pairs, then groups the metas under each
        // key, keeping their original order.
        return calendars.flatMap { calendar ->
            calendar.timeslots.map { slot ->
                TimeSlotKey(slot.startTime, slot.timeZone, slot.duration, calendar.type) to TimeSlotMeta(
                    slot, calendar.calendarId, calendar.shouldHaveTimeSlots
                )
            }
        }.groupBy({ it.first }, { it.second })
    }
}
