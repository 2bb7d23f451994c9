/*
 * Builds a slot's reservation list for the current company. After the token and company are
 * resolved, it fetches the slot's reservations and check-ins and joins them by reservation id. The
 * mapper gets each reservation with its matching check-in time, or null when there is none.
 */
package app.slot2

import app.api.ApiService
import app.slot2.LanraNexReservationMapper as MapSlotReservation
import app.company.CompanyWithToken
import app.lanranex.Reservation
import io.reactivex.Single
import lv.chi.data.model.slot.LanraNexCheckInResponse
import lv.chi.data.model.slot.LanraNexReservationResponse
import app.user.CompanyContextLoader

class SlotReservationsLoader(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
    private val mapSlotReservationUseCase: MapSlotReservation,
) {

    private fun fetchReservations(
        slotId: String,
        tokenAndCompany: CompanyWithToken
    ): Single<List<Reservation>> = with(tokenAndCompany) {
        // The result is emitted only after both requests succeed, and a failure in either fails
        // the whole Single.
        Single.zip(
            apiService.getSlotReservations(token = token, companyId = companyId, slotId = slotId),
            apiService.getSlotCheckIns(token = token, companyId = companyId, slotId = slotId),
            ::combineReservations
        )
    }

    private fun combineReservations(
        reservations: List<LanraNexReservationResponse>,
        checkIns: List<LanraNexCheckInResponse>,
    ): List<Reservation> {
        // If several check-ins share a reservation id, the updatedAt of the last one wins.
        val checkInsMap = checkIns.associate { it.reservationId to it.updatedAt }
        // Reservations for which the mapper returns null are dropped.
        return reservations.mapNotNull { mapSlotReservationUseCase.mapReservation(it, checkInsMap[it.reservationId]) }
    }

    operator fun invoke(slotId: String): Single<List<Reservation>> =
        getTokenAndCompanyUseCase().flatMap { fetchReservations(slotId, it) }
}
