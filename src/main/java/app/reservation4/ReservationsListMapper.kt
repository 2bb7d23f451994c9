package app.reservation4

import api.checkout.CompanyAppointments
import lv.chi.data.model.reservation.CompanyReservationsListResponse
import kf.f_2

internal class ReservationsListMapper(private val repository: CompanyReservationRepository) : f_2<CompanyReservationsListResponse, CompanyAppointments> {
    /**
     * Reservations that map to null are dropped, so the result can be shorter than the response.
     * Slots are mapped one-to-one.
     */
    override fun apply(response: CompanyReservationsListResponse) =
        CompanyAppointments(
            response.reservations.mapNotNull(({ CompanyReservationRepository.mapReservation(repository, it)  })),
            response.slots.map { CompanyReservationRepository.getMapLanraNex(repository).map(it) }
        )
}
