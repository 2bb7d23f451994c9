/*
 * Cancels a slot by combining the session token and the stored company id with SlotBookingZipper,
 * then calling the cancel endpoint with them. If either source fails, the zip fails and no request
 * is sent.
 */
package app.slot2

import app.session.SessionManager
import app.api.ApiService
import app.user2.UserStorage
import io.reactivex.Completable
import io.reactivex.Single

class CancelSlotUseCase(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    private val userStore: UserStorage,
) {

    private fun submitBooking(
        slotId: String,
        comment: String,
        rejectTicket: Boolean,
        tokenCompany: Pair<String, String?>,
    ): Completable {
        val (token, companyId) = tokenCompany
        // An absent company id ends the chain with an error without calling the API.
        if (companyId == null) {
            return Completable.error(IllegalStateException("No company"))
        }

        return apiService.cancelSlot(token, companyId, slotId, comment, rejectTicket)
    }

    fun cancelSlot(slotId: String, comment: String, rejectTicket: Boolean): Completable {
        return Single.zip(
            sessionService.getTokenSingle(),
            userStore.observeCompanyId(),
            SlotBookingZipper()
        )
            .flatMapCompletable {
                submitBooking(
                    slotId = slotId,
                    comment = comment,
                    rejectTicket = rejectTicket,
                    tokenCompany = it,
                )
            }
    }
}
