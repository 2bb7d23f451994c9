/*
 * Request body for changing a slot; only startDate and updateFutureSlots are non-null.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateSlotRequest(
    val calendarId: String?,
    val startDate: String,
    val duration: Int?,
    val spotCount: Int?,
    val spotPrice: Int?,
    val updateFutureSlots: Boolean,
    val tickets: List<CreateSlotTicketRequest>?
)
