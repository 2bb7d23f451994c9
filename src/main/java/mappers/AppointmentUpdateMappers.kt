/*
 * Builds the initial state of the reservation update form from the existing appointment's
 * parameters. The start time is formatted once and used both as the timeslot label and as the time
 * label. The duration in minutes is shared by the timeslot, the duration field and its label, so
 * the form opens with every step filled and saving enabled.
 */
package mappers

import app.booking.BookingCalendar
import app.time.DateFormatter
import app.util.DurationUtils
import app.util.FormatText
import app.util.MoneyFormatter
import lv.chi.spendo.business.ui.appointment.update.reservation.ReservationUpdateStore.State
import lv.chi.spendo.business.ui.appointment.update.reservation.UpdateAppointmentParams

/**
 * Builds the form state for editing an existing appointment: client, service, calendar, time and
 * duration all count as selected. Repeat options are hidden because an existing reservation is
 * edited in place.
 */
fun mapToState(params: UpdateAppointmentParams, dateConverters: DateFormatter): State {
    // The date is taken in the start's own zone, so a start at 23:30 in that zone stays on that
    // day.
    val date = params.startDate.toLocalDate()
    val startTime = dateConverters.formatTime(params.startDate)
    // A 10:00 to 11:30 appointment gives 90, used by both the timeslot and the duration fields.
    val duration = DurationUtils.minutesBetween(params.startDate, params.endDate)
    return State(
        initialDate = date,
        selectedDate = date,
        calendarId = params.calendar.id,
        calendar = params.calendar,
        serviceId = params.service.id,
        reservationId = params.reservationId,
        isUpdate = true,
        hasFutureReservations = params.hasFutureReservations,
        selectedTimeslot = BookingCalendar.TimeCalendar(
            date = params.startDate,
            label = startTime,
            priceLabel = params.service.priceLabel,
            duration = duration
        ),
        timeLabel = FormatText.JustText(startTime),
        dateSelected = true,
        duration = duration,
        durationLabel = DurationUtils.durationText(duration),
        durationSelected = true,
        serviceSelected = true,
        service = params.service,
        priceEditable = params.isPriceEditable,
        moneyFormatter = MoneyFormatter(params.service.currency),
        client = params.client,
        clientSelected = true,
        isClientInitiated = params.isClientInitiated,
        repeatVisible = false,
        saveEnabled = true
    )
}
