/*
 * Creates or updates a time-based reservation and emits its id. reserve first gets a session
 * token, then sendReservation builds a TimeReservationRequest and calls the update endpoint when
 * an id is given or the create endpoint otherwise. The response is then mapped to its id, and any
 * failure in the token or API Single reaches the subscriber.
 */
package app.reservation4

import app.api.ApiService
import app.lanranex.RepeatParams
import app.session.SessionManager
import app.time.DateFormatter
import io.reactivex.Single
import io.reactivex.SingleSource
import lv.chi.data.model.repeat.RepeatRulesRequest
import lv.chi.data.model.reservation.NewReservationResponse
import lv.chi.data.model.reservation.TimeReservationRequest
import lv.chi.domain.model.service.BookingMode
import org.threeten.bp.ZonedDateTime

class ReservationCreator(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    private val dateConverters: DateFormatter
) {

    fun reserve(
        reservationId: String?,
        calendarId: String,
        reason: String,
        date: String,
        durationMinutes: Int,
        repeatRules: RepeatParams?,
        repeatUntil: ZonedDateTime?,
        updateFuture: Boolean
    ): Single<String> {
        // The token call runs before the request on every reserve. updateFuture is passed on as
        // the request's overlapAllowed flag, and repeatUntil is passed on as the repeat end time.
        return sessionService.getTokenSingle()
            .flatMap { sendReservation(calendarId, reason, date, durationMinutes, repeatRules, updateFuture, reservationId, repeatUntil, it) }
            .map { reservationIdOf(it) }
    }

    private fun reservationIdOf(r: NewReservationResponse) = r.id

    /**
     * repeatUntil is ISO-formatted into the repeat rules only when it is non-null, and it is
     * ignored when there are no repeat parameters.
     */
    private fun sendReservation(
        calendarId: String,
        reason: String,
        startDate: String,
        duration: Int,
        repeatParams: RepeatParams?,
        overlapAllowed: Boolean,
        id: String?,
        endTime: ZonedDateTime?,
        token: String
    ): SingleSource<NewReservationResponse> {
        // Repeat rules are only sent when repeat parameters are given
        val repeatRulesRequest = repeatParams?.let { RepeatRulesRequest(it.frequency.value, endTime?.run { dateConverters.formatIso(this) }, it.daysOfWeek, it.interval) }
        val request = TimeReservationRequest(BookingMode.Time.label, calendarId, reason, startDate, duration, repeatRulesRequest, overlapAllowed )
        // An existing id updates that reservation, otherwise a new one is created
        return id?.let { apiService.updateTimeReservation(token, it, request) }
            ?: apiService.createTimeReservation(token, request)
    }
}
