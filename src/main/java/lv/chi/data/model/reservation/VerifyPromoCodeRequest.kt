/*
 * Payload for a promo-code check; only calendarId may be null or absent.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPromoCodeRequest(
    val code:String,
    val calendarId:String?,
    val startTime:String,
    val spots:Int
)
