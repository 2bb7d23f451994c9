/*
 * Carries three required strings and five nullable fields, none with defaults, including repeat
 * rules and ticket requests. The annotation asks Moshi to generate its adapter.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass
import lv.chi.data.model.repeat.RepeatRulesRequest

@JsonClass(generateAdapter = true)
data class CreateSlotRequest(
    val calendarId: String,
    val serviceId: String,
    val startDate: String,
    val duration: Int?,
    val spotCount: Int?,
    val spotPrice: Int?,
    val repeatRules: RepeatRulesRequest?,
    val tickets: List<CreateSlotTicketRequest>?
)
