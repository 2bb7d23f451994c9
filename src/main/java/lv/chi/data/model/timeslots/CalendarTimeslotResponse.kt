/*
 * Moshi-mapped timeslot entry; the times, time zone and duration are required, and every other
 * field may be null, with tickets defaulting to null.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarTimeslotResponse(
    val startTime: String,
    val endTime: String,
    val timeZone: String,
    val duration: Int,
    val price: Int?,
    val originalPrice: Int?,
    val currency: String?,
    val slotId: String?,
    val spotsTaken: Int?,
    val spotsTotal: Int?,
    val tickets: List<SlotTicketResponse>? = null
)
