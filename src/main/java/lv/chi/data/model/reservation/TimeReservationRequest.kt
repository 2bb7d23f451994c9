/*
 * Holds a time reservation sent as JSON. Only repeatRules may be null, and
 * TimeReservationRequestJsonAdapter rejects missing or null values for the other fields.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass
import lv.chi.data.model.repeat.RepeatRulesRequest

@JsonClass(generateAdapter = true)
data class TimeReservationRequest(
    val type: String,
    val calendarId: String,

    val reason: String,
    val startDate: String,
    val duration: Int,
    val repeatRules: RepeatRulesRequest?,
    val updateFuture: Boolean,
)
