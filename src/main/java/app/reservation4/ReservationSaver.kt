/*
 * Saves a time-type reservation, creating a new one or updating an existing one, and emits the
 * reservation id the server returns. saveReservation picks exactly one request from reservationId,
 * clientInitiated and updateFuture. Every network path first obtains a session token, then calls
 * ApiService, then maps the response through ReservationIdExtractor. Repeat rules are only sent
 * when creating.
 */
package app.reservation4

import app.api.ApiService
import app.lanranex.RepeatParams
import io.reactivex.Single
import lv.chi.data.model.repeat.RepeatRulesRequest
import lv.chi.data.model.reservation.CreateTimeServiceReservationRequest
import lv.chi.data.model.reservation.ReservationUpdateRequest
import lv.chi.domain.model.service.BookingMode
import org.threeten.bp.ZonedDateTime
import app.session.SessionManager
import app.time.DateFormatter

/**
 * Create new or update existing reservation.
 */
class ReservationSaver(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    private val dateConverters: DateFormatter,
) {
    /**
     * A null reservationId means create. time is sent unchanged as the start date string.
     * repeatRules and repeatUntil are read only on the create path, and updates ignore them.
     */
    fun saveReservation(
        calendarId: String,
        reservationId: String?,
        clientId: String?,
        clientInitiated: Boolean,
        serviceId: String?,
        time: String,
        duration: Int?,
        price: Int?,
        comment: String?,
        repeatRules: RepeatParams?,
        repeatUntil: ZonedDateTime?,
        updateFuture: Boolean,
    ): Single<String> {
        // The outer branch runs for new reservations and for edits of own bookings. An edit of a
        // client-initiated booking falls to the last branch, which keeps its client and service.
        val chain: Single<String> = if (reservationId == null || !clientInitiated) {
            // Case order matters here. The first case rules out a missing service or client before
            // the else case, whose serviceId!! and clientId!! depend on that check. Only one case
            // reaches else: reservationId is null and both ids are present.
            when {
                // Creating a reservation needs both a client and a service. If either is missing,
                // the chain fails at once without asking for a token.
                reservationId == null && (serviceId == null || clientId == null) -> {
                    Single.error(IllegalArgumentException("Wrong set of parameters provided"))
                }

                // Edits an own booking with updateFuture false. The client and service ids are
                // forwarded as given, including null.
                !updateFuture && reservationId != null -> {
                    sessionService.getTokenSingle().flatMap { token ->
                        apiService.updateReservation(
                            token,
                            reservationId,
                            ReservationUpdateRequest(
                                type = BookingMode.Time.label,
                                calendarId = calendarId,
                                startDate = time,
                                duration = duration,
                                price = price,
                                comment = comment,
                                serviceId = serviceId,
                                clientId = clientId,
                                updateFuture = updateFuture,
                            ),
                        )
                    }.map(ReservationIdExtractor.ID_EXTRACTOR)
                }

                // Reached only when updateFuture is true. The request carries the same fields as
                // the case above, so the two differ only in that flag.
                reservationId != null -> {
                    sessionService.getTokenSingle().flatMap { token ->
                        apiService.updateReservation(
                            token,
                            reservationId,
                            ReservationUpdateRequest(
                                calendarId = calendarId,
                                startDate = time,
                                duration = duration,
                                price = price,
                                comment = comment,
                                updateFuture = updateFuture,
                                type = BookingMode.Time.label,
                                serviceId = serviceId,
                                clientId = clientId,
                            ),
                        )
                    }.map(ReservationIdExtractor.ID_EXTRACTOR)
                }

                else -> {
                    // Each create call asks for a fresh token and emits the id of the newly
                    // created reservation.
                    sessionService.getTokenSingle().flatMap { token ->
                        apiService.createTimeServiceReservation(
                            token,
                            CreateTimeServiceReservationRequest(
                                type = BookingMode.Time.label,
                                calendarId = calendarId,
                                startDate = time,
                                duration = duration,
                                price = price,
                                comment = comment,
                                repeatRules = repeatRules?.let {
                                    // Built only when repeatRules is set. With repeatUntil null
                                    // the rules are sent without it, and a repeatUntil given
                                    // without rules is dropped.
                                    RepeatRulesRequest(
                                        type = it.frequency.value,
                                        repeatUntil = repeatUntil?.let { date -> dateConverters.formatIso(date) },
                                        weeklyDays = it.daysOfWeek,
                                        weeklyPeriod = it.interval,
                                    )
                                },
                                serviceId = serviceId!!,
                                clientId = clientId!!,
                            ),
                        )
                    }.map(ReservationIdExtractor.ID_EXTRACTOR)
                }
            }
        } else {
            // reservationId is non-null here because the outer condition failed only when an id
            // exists and clientInitiated is true. updateFuture is still passed through.
            sessionService.getTokenSingle().flatMap { token ->
                apiService.updateReservation(
                    token,
                    reservationId,
                    ReservationUpdateRequest(
                        calendarId = calendarId,
                        startDate = time,
                        duration = duration,
                        price = price,
                        comment = comment,
                        updateFuture = updateFuture,
                        type = BookingMode.Time.label,
                        serviceId = null,
                        clientId = null,
                    ),
                )
            }.map(ReservationIdExtractor.ID_EXTRACTOR)
        }
        return chain
    }
}
