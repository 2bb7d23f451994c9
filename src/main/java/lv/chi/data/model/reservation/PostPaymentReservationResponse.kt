/*
 * Holds a reservation returned after payment, with Moshi generating its JSON adapter. Only the
 * last four properties have defaults, so every other key must be present.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

/**
 * spots defaults to 0 when the key is absent, but its nullable type still accepts an explicit
 * null.
 */
@JsonClass(generateAdapter = true)
data class PostPaymentReservationResponse(
    val id: String,
    val type: String,
    val startDate: String,
    val endDate: String,
    val timeZone: String,
    val status: String,
    val price: Int,
    val originalPrice: Int,
    val currency: String,
    val spots: Int? = 0,
    val serviceTitle: String,
    val companyTitle: String,
    val calendarTitle: String,
    val calendarImage: String? = null,
    val tickets: List<ReservationTicketItemResponse>? = null,
    val promoCode: PromoCodeResponse? = null
)
