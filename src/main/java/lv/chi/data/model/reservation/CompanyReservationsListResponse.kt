/*
 * Pairs a list of CompanyReservationResponse with a list of LanraNexResponse slots; both are
 * required.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass
import lv.chi.data.model.slot.LanraNexResponse

@JsonClass(generateAdapter = true)
data class CompanyReservationsListResponse(
    val reservations: List<CompanyReservationResponse>,
    val slots: List<LanraNexResponse>,
)
