/*
 * Converts one reservation response into a Reservation, or returns null when its status is not
 * recognized, so callers must handle a missing result. Tickets, the formatted phone number, the
 * promo code and the cancellation time are each mapped only when their source is present. The
 * cancellation time comes from the caller's finishedAt, not from the response.
 */
package app.slot2

import api.checkout.DiscountType
import api.checkout.PromoCode
import api.checkout.ReservationStatus
import app.company.ClientDomainModel
import app.lanranex.Reservation
import app.format.FormatPhoneNumberUseCase
import app.format.FormatPriceUseCase
import app.reservation2.ServiceTicketFormatter
import app.time.DateFormatter
import lv.chi.data.model.slot.LanraNexReservationResponse
import lv.chi.domain.model.feed.FeedKind
import lv.chi.domain.model.service.ServiceTicketItem

class LanraNexReservationMapper(
    private val formatPhoneNumberUseCase: FormatPhoneNumberUseCase,
    private val formatPriceUseCase: FormatPriceUseCase,
    private val formatTicketSubtitle: ServiceTicketFormatter,
    private val dateConverters: DateFormatter,
) {

    fun mapReservation(reservation: LanraNexReservationResponse, finishedAt: String?): Reservation? {
        // This check runs first, so an unknown status skips all other parsing.
        val status = ReservationStatus.fromStatus(reservation.status) ?: return null

        val tickets = reservation.tickets?.map {
            // Keeps both the slot ticket id and the service ticket id, with the reserved spot
            // count as count.
            ServiceTicketItem(
                id = it.slotTicketId,
                serviceTicketId = it.serviceTicketId,
                title = it.title,
                price = it.price,
                priceLabel = formatPriceUseCase.formatCurrency(it.price, it.currency),
                currency = it.currency,
                count = it.spots,
            )
        }

        // isCanceled is fixed to false here. The phone number is formatted with the reservation's
        // country code only when a number exists. The promo code's discount and product types must
        // map to known values, since a null from either fromType throws. ticketsSubtitle is null
        // when the response has no ticket list.
        return Reservation(
            client = ClientDomainModel(
                clientId = reservation.clientId,
                deepLink = reservation.deepLink,
                firstName = reservation.firstName,
                lastName = reservation.lastName,
                phoneNumber = reservation.phoneNumber,
                formattedPhoneNumber = reservation.phoneNumber
                    ?.let { formatPhoneNumberUseCase.formatPhoneNumber(it, reservation.countryIseCode) },
                email = reservation.email,
                thumbnail = reservation.thumbnail,
                isDrarotorUser = reservation.isDrarotorUser,
            ),
            reservationId = reservation.reservationId,
            status = status,
            requestedAt = dateConverters.parseZonedDateTime(reservation.requestedAt),
            spotsReserved = reservation.spotsReserved,
            comment = reservation.comment,
            isCanceled = false,
            isClientInitiated = reservation.clientInitiated,
            totalPrice = reservation.price,
            originalPrice = reservation.originalPrice,
            currency = reservation.currency,
            promoCode = reservation.promoCode?.let {
                PromoCode(
                    id = it.id,
                    code = it.code,
                    discount = it.discount,
                    currency = it.currency,
                    discountType = DiscountType.fromType(it.discountType)!!,
                    productType = FeedKind.fromType(it.productType)!!
                )
            },
            cancellationTime = finishedAt?.let { dateConverters.parseZonedDateTime(finishedAt) },
            tickets = tickets,
            ticketsSubtitle = tickets?.let { formatTicketSubtitle.formatTickets(it) }
        )
    }
}
