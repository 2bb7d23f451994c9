/*
 * Moshi JSON model holding a comment, a noShow flag defaulting to false, and a discount.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinishReservationRequest(
    val comment: String?,
    val noShow: Boolean = false,
    val discount: Int
)
