/*
 * Holds the repeat rule fields that the JSON adapter reads and writes.
 */
package lv.chi.data.model.repeat

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RepeatRulesRequest(
  val type: String,
  val repeatUntil: String?,
  val weeklyDays: List<Boolean>?,
  val weeklyPeriod: Int?
)
