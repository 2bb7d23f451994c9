/*
 * Holds one promo code as read from JSON and is marked for a Moshi adapter. Properties with
 * non-null types must be present in the JSON, while nullable ones such as the reservation bounds,
 * titles and lastUsedOn may be null or absent.
 */
package lv.chi.data.model.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyPromoCodeResponse(
    val id: String,
    val deepLink: String,
    val code: String,
    val discount: Int,
    val discountType: String,
    val productType: String,
    val currency: String,
    val activeFrom: String,
    val activeTill: String,
    val reservationsFrom: String?,
    val reservationsTill: String?,
    val timeZone: String,
    val productTitle: String?,
    val productSubtitle: String?,
    val productDescription: String?,
    val calendarTitle: String?,
    val serviceTitle: String?,
    val companyTitle: String?,
    val useLimit: Int,
    val useCount: Int,
    val lastUsedOn: String?
)
