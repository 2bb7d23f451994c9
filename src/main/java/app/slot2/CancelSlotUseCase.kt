package app.slot2

import app.session.SessionManager
import app.api.ApiService
import app.user2.UserStorage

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
    ): ef.b_2 {
        val (token, companyId) = tokenCompany
        // A missing company id is returned as an error value and the API is not called.
        if (companyId == null) {
            return ef.b_2.l(IllegalStateException("No company"))
        }

        return apiService.setReservationFlag(token, companyId, slotId, comment, rejectTicket)
    }

    fun bookSlot(slotId: String, comment: String, rejectTicket: Boolean): ef.b_2 {
        // SlotBookingZipper pairs the token with the company id, and that pair is passed to
        // submitBooking.
        return ef.s_2.z(
            sessionService.getTokenSingle(),
            userStore.observeCompanyId(),
            SlotBookingZipper()
        )
            .j {
                submitBooking(
                    slotId = slotId,
                    comment = comment,
                    rejectTicket = rejectTicket,
                    tokenCompany = it,
                )
            }
    }
}
