/*
 * Request fields for Moshi: a required date and dayOff flag, with optional start and end.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkHoursChangeRequest(
  val date: String,
  val start: String?,
  val end: String?,
  val dayOff: Boolean
)
