/*
 * Wraps a single comment string that may be null.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmReservationBody(
    val comment: String?,
)
