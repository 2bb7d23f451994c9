/*
 * Holds the fields of one cart item as returned by the server, including its timing, price and
 * ticket data and optional company and promo code details. Moshi generates the JSON adapter for
 * it.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.CompanyDetailsResponse
import lv.chi.data.model.reservation.PromoCodeResponse

/**
 * slotId is the only parameter with a default, so it is the only one that takes a value from the
 * class when it is missing.
 */
@JsonClass(generateAdapter = true)
data class CartItemDetailsResponse(
    val id: String,
    val expiresAt: String,
    val deepLink: String,
    val companyId: String,
    val serviceId: String,
    val serviceTitle: String,
    val serviceThumbnail: String?,
    val calendarId: String,
    val calendarTitle: String,
    val calendarThumbnail: String?,
    val inApp: Boolean,
    val startDate: String,
    val endDate: String,
    val timeZone: String,
    val slotId: String? = null,
    val spots: Int,
    val price: Int,
    val originalPrice: Int,
    val fee: Int?,
    val currency: String,
    val comment: String?,
    val tickets: List<CartItemTicketResponse>?,
    val company: CompanyDetailsResponse?,
    val promoCode: PromoCodeResponse?)
