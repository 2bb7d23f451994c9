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
    fun saveReservation(
        calendarId: String,
        reservationId: String?,
        clientPhone: String?,
        isNewClient: Boolean,
        clientEmail: String?,
        startDate: String,
        clients: Int?,
        tickets: Int?,
        comment: String?,
        repeatParams: RepeatParams?,
        repeatDateUntil: ZonedDateTime?,
        shouldNotifyWorkspaceUser: Boolean,
    ): Single<String> {
        // The outer branch runs for new reservations and for edits of existing clients. An edit
        // for a new client falls to the last branch, which sends no contact data and no
        // notification.
        val chain: Single<String> = if (reservationId == null || !isNewClient) {
            when {
                // Creating a reservation needs both an email and a phone. If either is missing,
                // the chain fails at once without asking for a token.
                reservationId == null && (clientEmail == null || clientPhone == null) -> {
                    Single.error(IllegalArgumentException("Wrong set of parameters provided"))
                }

                // This branch and the next send the same request fields; only the argument order
                // differs.
                !shouldNotifyWorkspaceUser && reservationId != null -> {
                    sessionService.getTokenSingle().flatMap { token ->
                        apiService.updateReservation(
                            token = token,
                            id = reservationId,
                            body = ReservationUpdateRequest(
                                type = BookingMode.Time.label,
                                calendarId = calendarId,
                                startDate = startDate,
                                spots = clients,
                                tickets = tickets,
                                clientComment = comment,
                                clientEmail = clientEmail,
                                clientPhone = clientPhone,
                                shouldNotify = shouldNotifyWorkspaceUser,
                            ),
                        )
                    }.map(ReservationIdExtractor.ID_EXTRACTOR)
                }

                reservationId != null -> {
                    sessionService.getTokenSingle().flatMap { token ->
                        apiService.updateReservation(
                            token = token,
                            id = reservationId,
                            body = ReservationUpdateRequest(
                                calendarId = calendarId,
                                startDate = startDate,
                                spots = clients,
                                tickets = tickets,
                                clientComment = comment,
                                shouldNotify = shouldNotifyWorkspaceUser,
                                type = BookingMode.Time.label,
                                clientEmail = clientEmail,
                                clientPhone = clientPhone,
                            ),
                        )
                    }.map(ReservationIdExtractor.ID_EXTRACTOR)
                }

                else -> {
                    // Only creation sends repeat settings. The end date is formatted as ISO only
                    // when repeatDateUntil is given.
                    sessionService.getTokenSingle().flatMap { token ->
                        apiService.createTimeServiceReservation(
                            token = token,
                            body = CreateTimeServiceReservationRequest(
                                type = BookingMode.Time.label,
                                calendarId = calendarId,
                                startDate = startDate,
                                spots = clients,
                                tickets = tickets,
                                clientComment = comment,
                                repeatSettings = repeatParams?.let {
                                    RepeatRulesRequest(
                                        frequency = it.frequency.apiValue,
                                        endDate = repeatDateUntil?.let { date -> dateConverters.formatIso(date) },
                                        daysOfWeek = it.daysOfWeek,
                                        weeks = it.weeks,
                                    )
                                },
                                clientEmail = clientEmail!!,
                                clientPhone = clientPhone!!,
                            ),
                        )
                    }.map(ReservationIdExtractor.ID_EXTRACTOR)
                }
            }
        } else {
            // This branch is reached only when reservationId is not null, so the smart cast holds.
            sessionService.getTokenSingle().flatMap { token ->
                apiService.updateReservation(
                    token = token,
                    id = reservationId,
                    body = ReservationUpdateRequest(
                        calendarId = calendarId,
                        startDate = startDate,
                        spots = clients,
                        tickets = tickets,
                        clientComment = comment,
                        shouldNotify = false,
                        type = BookingMode.Time.label,
                        clientEmail = null,
                        clientPhone = null,
                    ),
                )
            }.map(ReservationIdExtractor.ID_EXTRACTOR)
        }
        // Every branch yields the id of the reservation that was saved, or a failed chain.
        return chain
    }
}
