/*
 * Carries a date range, type, duration and spots plus optional company, service and calendar ids,
 * serialized by TimeslotDatesRequestJsonAdapter.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeslotDatesRequest(
        val startDate: String,
        val endDate: String,
        val type: String,
        val duration: Int,
        val spots: Int,
        val companyId: String?,
        val serviceId: String?,
        val calendarId: String?
)
