/*
 * Loads the post-payment result of a reservation: it fetches a session token, makes the
 * post-payment request with it, and maps the response into domain data. Each reservation's start
 * and end dates are parsed in that reservation's own time zone, and each ticket carries a price
 * label built by the price formatter. Any exception thrown while mapping becomes the error of the
 * returned Single.
 */
package app.reservation2

import api.checkout.DiscountType
import api.checkout.PostPaymentData
import api.checkout.PostPaymentReservationData
import api.checkout.PromoCode
import api.checkout.ReservationStatus
import app.api.ApiService
import app.format.FormatPriceUseCase
import app.session.SessionManager
import app.time.DateFormatter
import io.reactivex.Single
import lv.chi.data.model.reservation.PostPaymentReservationResponse
import lv.chi.data.model.reservation.PostPaymentResponse
import lv.chi.data.model.reservation.PromoCodeResponse
import lv.chi.domain.model.feed.FeedKind
import lv.chi.domain.model.service.BookingMode
import lv.chi.domain.model.service.ServiceTicketItem
import org.threeten.bp.ZoneId

class PaymentResultRepository(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    private val dateConverters: DateFormatter,
    private val formatPriceUseCase: FormatPriceUseCase
) {

    /**
     * Errors from the token, the request or the mapping all reach the subscriber as this Single's
     * error.
     */
    fun getPaymentResult(reservationId: String): Single<PostPaymentData> =
        sessionService.tokenSingle
            .flatMap { token ->
                apiService.getPostPayment(token, reservationId)
            }
            .map { response ->
                mapPaymentResponse(response)
            }

    private fun mapPaymentResponse(response: PostPaymentResponse): PostPaymentData {
        return PostPaymentData(
            transactionId = response.transactionId,
            reservations = response.reservations.map { item ->
                mapReservation(item)
            }
        )
    }

    private fun mapReservation(response: PostPaymentReservationResponse): PostPaymentReservationData {
        // ZoneId.of throws on an id it cannot parse, which fails the whole result; both dates
        // below are parsed in this zone.
        val calendarTimeZone = ZoneId.of(response.timeZone)

        // Unknown booking type or status labels throw here. Missing spots become 0 and missing
        // tickets stay null. Each ticket's label comes from that ticket's own price and currency.
        // A promo code is mapped only when one is present.
        return PostPaymentReservationData(
            id = response.id,
            type = BookingMode.fromLabel(response.type)!!,
            startDate = dateConverters.parseInZone(response.startDate, calendarTimeZone),
            endDate = dateConverters.parseInZone(response.endDate, calendarTimeZone),
            status = requireNotNull(ReservationStatus.fromApiValue(response.status)),
            price = response.price,
            originalPrice = response.originalPrice,
            currency = response.currency,
            spots = response.spots?.toInt() ?: 0,
            serviceTitle = response.serviceTitle,
            companyTitle = response.companyTitle,
            calendarTitle = response.calendarTitle,
            calendarImage = response.calendarImage,
            tickets = response.tickets?.map { ticket ->
                ServiceTicketItem(
                    id = ticket.slotTicketId,
                    serviceTicketId = ticket.serviceTicketId,
                    title = ticket.title,
                    price = ticket.price,

                    priceLabel = formatPriceUseCase.format(
                        price = ticket.price,
                        currencyIso = ticket.currency
                    ),

                    currency = ticket.currency,
                    count = ticket.spots,
                )
            },
            promoCode = response.promoCode?.let { mapPromoCode(it) }
        )
    }

    /**
     * Throws on an unknown discount type or product type label, failing the result in the same way
     * as the reservation fields.
     */
    private fun mapPromoCode(response: PromoCodeResponse): PromoCode =
        PromoCode(
            id = response.id,
            code = response.code,
            discountType = requireNotNull(DiscountType.fromApiValue(response.discountType)),
            discount = response.discount,
            currency = response.currency,
            productType = FeedKind.fromLabel(response.productType)!!
        )
}
