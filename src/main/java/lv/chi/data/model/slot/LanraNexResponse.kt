/*
 * Holds one slot as plain values. The annotation makes Moshi generate its adapter, and the
 * nullable fields accept JSON null.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LanraNexResponse(
    val id: String,
    val deepLink: String,
    val startDate: String,
    val endDate: String,
    val timeZone: String,
    val cancelledAt: String?,
    val finishedAt: String?,
    val spotsCount: Int,
    val spotsTaken: Int,
    val serviceTitle: String,
    val calendarTitle: String,
)
