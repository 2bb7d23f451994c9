/*
 * Holds a status change record: timestamp and to must be present, and the other three fields may
 * be null.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReservationStatusChangeResponse(
        val timestamp: String,
        val to: String,
        val from: String?,
        val clientComment: String?,
        val companyComment: String?
)
