/*
 * Request to book a time-based service: type, ids and start date are required, while duration,
 * comment, price and repeat rules may be null.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass
import lv.chi.data.model.repeat.RepeatRulesRequest

@JsonClass(generateAdapter = true)
data class CreateTimeServiceReservationRequest(
  val type: String,
  val serviceId: String,
  val calendarId: String,
  val clientId: String,
  val startDate: String,
  val duration: Int?,
  val comment: String?,
  val price: Int?,
  val repeatRules: RepeatRulesRequest?
)
