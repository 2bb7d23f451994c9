/*
 * Copies the appointment details held in the details screen state into the parameter object of the
 * update form. The calendar and service are rebuilt as the list items that the selectors use. The
 * result depends only on the given state, and nothing is stored.
 */
package appointment.ui

import api.checkout.ReservationStatus
import app.services.ServiceListItem
import app.util.FormatText.JustText
import lv.chi.spendo.business.ui.appointment.details.AppointmentDetailsViewModel.State
import lv.chi.spendo.business.ui.appointment.update.reservation.UpdateAppointmentParams
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem

/**
 * Turns the shown appointment into the params of its edit form. Returns null while details, the
 * calendar, the client or the service are missing, so no edit form is opened without them.
 */
object AppointmentUpdateMapper {

    /**
     * run makes the details the receiver, so bare names such as startDate, status and serviceInfo
     * are read from the details. A null details yields null before anything is built.
     */
    fun toUpdateParams(state: State): UpdateAppointmentParams? = state.details?.run {
        // Because run is inline, this return null leaves toUpdateParams itself, not only the run
        // block.
        val calendarInfo = serviceInfo.calendar ?: return null
        val client = clientInfo ?: return null
        val serviceId = serviceInfo.id ?: return null
        // Fallbacks keep the list items non-null: a missing price label becomes empty text and a
        // missing currency becomes "eur". The calendar's plain title is also wrapped as its
        // display text.
        UpdateAppointmentParams(
            reservationId = state.reservationId,
            startDate = startDate,
            endDate = endDate,
            calendar = CalendarListItem(
                id = calendarInfo.id,
                type = calendarInfo.type,
                avatar = calendarInfo.url,
                title = calendarInfo.title,
                displayTitle = JustText(calendarInfo.title)
            ),
            service = ServiceListItem(
                id = serviceId,
                strokeColor = serviceInfo.strokeColor,
                fillColor = serviceInfo.fillColor,
                title = serviceInfo.name,
                ticketTitle = serviceInfo.ticketTitle,
                duration = serviceInfo.duration,
                durationLabel = serviceInfo.durationLabel,
                priceLabel = serviceInfo.priceLabel.orEmpty(),
                price = serviceInfo.price,
                currency = serviceInfo.currency ?: "eur",
                spots = serviceInfo.spots,
                minSpots = serviceInfo.minSpots,
                maxSpots = serviceInfo.maxSpots
            ),
            client = client,
            isClientInitiated = isClientInitiated,
            // A paid price cannot change any more.
            isPriceEditable = status != ReservationStatus.Paid,
            note = businessComment?.comment,
            hasFutureReservations = hasFutureReservations
        )
    }
}
