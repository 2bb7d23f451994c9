/*
 * Models a reservation as one of two closed cases: a client booking with pricing, client, service,
 * review and payment details, or a time reservation that carries only a reason. Both cases share
 * start and end times, a zone, an optional calendar, schedule preview and work hours, a deep link,
 * the company id and the future-reservations flag. Because the class is sealed, a when over
 * Reservation can cover both cases exhaustively without an else branch.
 */
package api.checkout

import app.calendar.model.CalendarShortInfo
import app.calendar.model.ScheduleItem
import app.calendar.model.TimeRange
import app.category.CategoryIcon
import app.review.model.Review
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

sealed class Reservation {
    /**
     * Client booking: price and originalPrice are separate Ints, kept alongside isHasPromotion and
     * an optional promoCode.
     */
    data class FullReservation(
        val id: String,
        val startDate: ZonedDateTime,
        val endDate: ZonedDateTime,
        val zoneId: ZoneId,
        val status: ReservationStatus,
        val price: Int,
        val originalPrice: Int,
        val currency: String?,
        val isHasPromotion: Boolean,
        val clientId: String,
        val clientDeepLink: String,
        val clientFirstName: String?,
        val clientLastName: String?,
        val clientPhone: String,
        val clientEmail: String?,
        val clientComment: String?,
        val isClientInitiated: Boolean,
        val businessComment: String?,
        val clientAvatar: String?,
        val serviceId: String,
        val serviceTitle: String,
        val serviceTicketTitle: String?,
        val categoryIcon: CategoryIcon,
        val businessTitle: String,
        val businessAvatar: String?,
        val isAppUser: Boolean,
        val cancelReasonComment: String?,
        val rejectReasonComment: String?,
        val schedulePreview: List<ScheduleItem>?,
        val calendar: CalendarShortInfo?,
        val workHours: TimeRange?,
        val review: Review?,
        val payment: ReservationPayment?,
        val deepLink: String?,
        val companyId: String,
        val promoCode: PromoCode?,
        val isHasFutureReservations: Boolean,
        val slotData: ReservationSlotData?
    ) : Reservation()

    /**
     * Time reservation with no client, service or price, described only by its reason text.
     */
    data class TimeReservation(
        val id: String,
        val startDate: ZonedDateTime,
        val endDate: ZonedDateTime,
        val zoneId: ZoneId,
        val reason: String,
        val calendar: CalendarShortInfo?,
        val schedulePreview: List<ScheduleItem>?,
        val workHours: TimeRange?,
        val deepLink: String?,
        val companyId: String,
        val isHasFutureReservations: Boolean
    ) : Reservation()
}
