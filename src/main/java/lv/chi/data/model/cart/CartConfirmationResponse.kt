/*
 * Carries two optional strings, transactionId and paymentSecret, both defaulting to null.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartConfirmationResponse(
  val transactionId: String? = null,
  val paymentSecret: String? = null
)
