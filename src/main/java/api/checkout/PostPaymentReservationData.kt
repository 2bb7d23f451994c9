/*
 * Describes one reservation inside PostPaymentData: booking mode, time span, status, Int amounts
 * with a currency string, titles, and an image, tickets and promo code that may each be null.
 */
package api.checkout

import lv.chi.domain.model.service.BookingMode
import lv.chi.domain.model.service.ServiceTicketItem
import org.threeten.bp.ZonedDateTime

data class PostPaymentReservationData(
  val id: String,
  val type: BookingMode,
  val startDate: ZonedDateTime,
  val endDate: ZonedDateTime,
  val status: ReservationStatus,
  val price: Int,
  val originalPrice: Int,
  val currency: String,
  val spots: Int,
  val serviceTitle: String,
  val companyTitle: String,
  val calendarTitle: String,
  val calendarImage: String?,
  val tickets: List<ServiceTicketItem>?,
  val promoCode: PromoCode?
)
