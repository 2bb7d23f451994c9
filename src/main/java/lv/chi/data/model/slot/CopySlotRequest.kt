/*
 * Holds two required date strings and an optional calendarId that defaults to null, for Moshi to
 * serialize.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CopySlotRequest(
    val fromDate: String,
    val toDate: String,
    val calendarId: String? = null
)
