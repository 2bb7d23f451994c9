/*
 * A payment result: a transaction id plus reservations, which default to empty.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostPaymentResponse(
    val transactionId: String,
    val reservations: List<PostPaymentReservationResponse> = emptyList(),
)
