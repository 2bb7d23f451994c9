/*
 * Pairs one reservation slot with its spot count, check-in flag and ticket list, read from JSON.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyReservationSlotDataResponse(
    val slot: CompanyReservationSlotResponse,
    val spots: Int,
    val isCheckedIn: Boolean,
    val tickets: List<ReservationTicketItemResponse>,
)
