/*
 * Holds one schedule slot's fields for Moshi's generated adapter; only title may be null.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleSlotResponse(
  val id: String,
  val deepLink: String,
  val start: String,
  val end: String,
  val timeZone: String,
  val title: String?,
  val color: Int,
  val spotsTotal: Int,
  val spotsTaken: Int
)
