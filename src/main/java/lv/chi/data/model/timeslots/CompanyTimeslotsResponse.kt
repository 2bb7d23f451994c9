/*
 * Pairs an optional closed state with a required calendars list for Moshi decoding.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyTimeslotsResponse(
    val closed: CompanyClosedResponse?,
    val calendars: List<CalendarServiceTimeslotsResponse>
)
