/*
 * Models one cart entry as read from a JSON response, with dates and time zone kept as raw
 * strings.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fails decoding when a non-null field is missing or null; only the
 * thumbnails, fee and isExplicitFee may be absent.
 */
@JsonClass(generateAdapter = true)
data class CartItemResponse(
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
    val spots: Int,
    val hasTickets: Boolean,
    val startDate: String,
    val endDate: String,
    val timeZone: String,
    val price: Int,
    val originalPrice: Int,
    val fee: Int?,
    val isExplicitFee: Boolean?,
    val currency: String,
)
