/*
 * Holds a single required string id, which Moshi reads and writes.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceReservationResponse(
    val id: String
)
