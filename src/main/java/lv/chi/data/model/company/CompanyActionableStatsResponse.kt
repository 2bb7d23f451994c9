/*
 * Holds two groups of integer counters, one for reservations and one for slots, each read from its
 * own non-null nested JSON object.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyActionableStatsResponse(
    val reservations: ReservationStatsResponse,
    val slots: SlotStatsResponse
) {
    @JsonClass(generateAdapter = true)
    data class ReservationStatsResponse(
        val pendingRequests: Int,
        val notFinished: Int
    )

    @JsonClass(generateAdapter = true)
    data class SlotStatsResponse(
        val notFinished: Int
    )
}
