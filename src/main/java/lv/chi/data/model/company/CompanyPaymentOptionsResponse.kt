/*
 * Two required payment flags, cash and card, read from JSON.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyPaymentOptionsResponse(
  val cash: Boolean,
  val card: Boolean
)
