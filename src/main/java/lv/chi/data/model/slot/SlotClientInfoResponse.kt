/*
 * Holds one client's details for a slot; price and originalPrice default to 0 and promoCode to
 * null when absent from JSON.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass
import lv.chi.data.model.reservation.PromoCodeResponse

@JsonClass(generateAdapter = true)
data class SlotClientInfoResponse(
        val clientId: String,
        val firstName: String,
        val lastName: String?,
        val thumbnail: String?,
        val clientInitiated: Boolean,
        val price: Int = 0,
        val originalPrice: Int = 0,
        val promoCode: PromoCodeResponse? = null
)
