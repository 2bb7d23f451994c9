/*
 * Holds a non-null transaction id and secret read from JSON.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostPaymentSecretResponse(
    val transactionId: String,
    val secret: String
)
