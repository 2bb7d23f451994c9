/*
 * Converts a Reservation, plus whether its slot is active, into a SlotClientListItem row. It
 * copies the client's identity fields and derives display text: a lowercased sort key, the first
 * available contact and a relative request time. It also computes the action flags. When isActive
 * is false, editable, movable, showActions and checkedIn all end up false.
 */
package app.slots

import api.checkout.ReservationStatus
import app.lanranex.Reservation
import app.mapper.VoucherMapper
import app.util.RelativeTimeFormatter
import java.util.Locale

class SlotClientListItemMapper(
    private val dates: RelativeTimeFormatter
) {

    fun toListItem(reservation: Reservation, isActive: Boolean): SlotClientListItem {
        val client = reservation.client
        // Editing needs Confirmed status and a null or blank ticketsList, so a Paid reservation
        // can be moved but not edited.
        val isEditable =
            isActive && reservation.status == ReservationStatus.Confirmed && reservation.ticketsList.isNullOrBlank()
        val isMovable =
            isActive && (reservation.status == ReservationStatus.Confirmed || reservation.status == ReservationStatus.Paid)
        return SlotClientListItem(
            id = client.id,
            deepLink = client.deepLink,
            isDrarotorUser = client.isDrarotorUser,
            avatar = client.avatar,
            name = reservation.clientName,
            firstName = client.firstName,
            lastName = client.lastName,
            sortingName = reservation.clientName.lowercase(Locale.getDefault()),
            contact = client.phone ?: client.email,
            promoCode = reservation.promoCode?.let { VoucherMapper.toRedeemActionWithCode(it) },
            reservationId = reservation.id,
            requestedTimeAgo = dates.relativeTimeString(reservation.requestedAt),
            clientInitiated = reservation.clientInitiated,
            spots = reservation.spots,
            showComment = !reservation.comment.isNullOrBlank(),
            comment = reservation.comment,
            showActions = isActive && reservation.status != ReservationStatus.Finished,
            noShow = reservation.status == api.checkout.ReservationStatus.Missed,
            editable = isEditable,
            movable = isMovable,
            checkedIn = isActive && reservation.checkedInAt != null,
            ticketsList = reservation.ticketsList
        )
    }
}
