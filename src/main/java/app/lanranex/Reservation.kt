/*
 * Booking data plus read-only aliases that expose fields under the names other screens use; most
 * aliases only forward a field, but the name and reject reason are derived.
 */
package app.lanranex

import api.checkout.PromoCode
import api.checkout.ReservationStatus
import app.company.ClientDomainModel
import lv.chi.domain.model.service.ServiceTicketItem
import org.threeten.bp.ZonedDateTime

/**
 * One client's booking in a slot. cancellationTime carries the time of the client's check-in.
 */
data class Reservation(
    val client: ClientDomainModel,
    val reservationId: String,
    val status: ReservationStatus,
    val requestedAt: ZonedDateTime,
    val spotsReserved: Int,
    val comment: String?,
    val isCanceled: Boolean,
    val isClientInitiated: Boolean,
    val totalPrice: Int,
    val originalPrice: Int?,
    val currency: String,
    val promoCode: PromoCode?,
    val cancellationTime: ZonedDateTime?,
    val tickets: List<ServiceTicketItem>?,
    val ticketsSubtitle: String?,
) {
    val id: String get() = reservationId

    /**
     * Drops a missing first or last name, so a client with only a last name gets that name with no
     * stray space.
     */
    val clientName: String get() = listOfNotNull(client.firstName, client.lastName).joinToString(" ")

    val clientInitiated: Boolean get() = isClientInitiated

    val spots: Int get() = spotsReserved

    val price: Int get() = totalPrice

    val checkedInAt: ZonedDateTime? get() = cancellationTime

    val ticketsList: String? get() = ticketsSubtitle

    /**
     * The comment counts as the reject reason only for a canceled reservation; otherwise this is
     * null even when a comment exists.
     */
    val rejectReason: String? get() = comment.takeIf { isCanceled }
}
