/*
 * Carries the fields of a service time booking; only comment, promoCodeId and dataValidation may
 * be null.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookTimeServiceRequest(
  val type: String,
  val serviceId: String,
  val calendarId: String,
  val comment: String?,
  val startDate: String,
  val duration: Int,
  val promoCodeId: String?,
  val dataValidation: Map<String, String>?
)
