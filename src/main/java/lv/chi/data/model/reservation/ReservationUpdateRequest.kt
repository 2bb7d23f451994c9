/*
 * Request body for changing a reservation; type, calendarId, startDate and updateFuture must be
 * present, the other five fields may be null.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReservationUpdateRequest(
    val type: String,
    val calendarId: String,
    val startDate: String,
    val duration: Int?,
    val comment: String?,
    val price: Int?,
    val serviceId: String?,
    val clientId: String?,
    val updateFuture: Boolean
)
