/*
 * Moshi JSON model with two required strings and an Int spots count.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LookupPromoCodeRequest(
    val calendarId: String,
    val startTime: String,
    val spots: Int
)
