/*
 * Sets a slot's check-in flag for one reservation, calling the API only after the token and
 * company id have loaded.
 */
package app.reservation4

import app.api.ApiService
import app.user.CompanyContextLoader
import lv.chi.data.model.slot.CheckInSlotRequest
import io.reactivex.Completable

class CheckInSlotRepository(private val tokenAndCompanyUseCase: CompanyContextLoader, private val apiService: ApiService) {

    fun checkInSlot(slotId: String, reservationId: String, checkedIn: Boolean) : Completable {
        // If loading the context fails, the API call is skipped and that error is emitted.
        return tokenAndCompanyUseCase.getCompanyContext().flatMapCompletable {  (token, companyId) ->
            apiService.checkInSlot(token, companyId, slotId, CheckInSlotRequest(reservationId, checkedIn))
        }
    }
}
