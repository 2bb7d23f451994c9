/*
 * Data for Moshi where dayOff is required and start, end and timeZone may be null.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkHourResponse(
  val dayOff: Boolean,
  val start: String?,
  val end: String?,
  val timeZone: String?,
)
