/*
 * Sends a new spot count for one reservation of a slot, scoped to the company from
 * CompanyContextLoader.
 */
package app.slot2

import app.api.ApiService
import app.user.CompanyContextLoader
import io.reactivex.Completable

/**
 * Update the number of spots of a slot reservation.
 */
class ReservationUpdater(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService
) {
    fun updateReservation(slotId: String, reservationId: String, spots: Int): Completable {
        // The result is updateSlotReservation's own Completable. If loading the context fails,
        // that call is never made.
        return getTokenAndCompanyUseCase.getCompanyContext()
            .flatMapCompletable { (token, companyId) ->
                apiService.updateSlotReservation(
                    token,
                    companyId,
                    slotId,
                    reservationId,
                    spots
                )
            }
    }
}
