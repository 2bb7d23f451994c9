package app.slot2

import app.api.ApiService
import app.company.CompanyWithToken
import app.lanranex.Reservation
import ef.s_2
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
    ): s_2<List<Reservation>> = with(tokenAndCompany) {
        // Both requests are combined into one result; combineReservations runs with both lists
        // once each has arrived.
        s_2.z(
            apiService.getSlotReservations(auth = token, companyId = companyId, slotId = slotId),
            apiService.getSlotCheckIns(auth = token, companyId = companyId, slotId = slotId),
            ::combineReservations
        )
    }

    private fun combineReservations(
        reservations: List<LanraNexReservationResponse>,
        checkIns: List<LanraNexCheckInResponse>,
    ): List<Reservation> {
        // With duplicate reservationIds among check-ins, associate keeps the last one's updatedAt.
        val checkInsMap = checkIns.associate { it.reservationId to it.updatedAt }
        // Reservations without a check-in get null; the mapper may drop entries by returning null,
        // so the output can be shorter than the input.
        return reservations.mapNotNull { mapSlotReservationUseCase.map(it, checkInsMap[it.reservationId]) }
    }

    /**
     * The company context is resolved before either slot request is made.
     */
    operator fun invoke(slotId: String): s_2<List<Reservation>> =
        getTokenAndCompanyUseCase().i { fetchReservations(slotId, it) }
}
