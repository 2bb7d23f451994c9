/*
 * Converts a reservations-list response into CompanyAppointments. Reservations go through the
 * repository's mapping, with null results dropped. Every slot is mapped by the repository's
 * MapLanraNex, so no slot is filtered out.
 */
package app.reservation4

import api.checkout.CompanyAppointments
import lv.chi.data.model.reservation.CompanyReservationsListResponse
import io.reactivex.functions.Function

internal class ReservationsListMapper(private val repository: CompanyReservationRepository) : Function<CompanyReservationsListResponse, CompanyAppointments> {
    override fun apply(response: CompanyReservationsListResponse) =
        CompanyAppointments(
            response.reservations.mapNotNull(({ CompanyReservationRepository.mapReservation(repository, it)  })),
            response.slots.map { CompanyReservationRepository.getMapLanraNex(repository).mapSlot(it) }
        )
}
