/*
 * Declares a feed item that Moshi reads through a generated adapter; stripeEnabled becomes false
 * when the key is absent.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarFeedResponse(
    val id: String,
    val type: String,
    val deepLink: String,
    val title: String,
    val thumbnail: String?,
    val duration: Int?,
    val price: Int?,
    val originalPrice: Int?,
    val currency: String?,
    val stripeEnabled: Boolean = false
)
