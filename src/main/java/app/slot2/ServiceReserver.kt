/*
 * Books spots in a slot for one client using the session token alone, with no company id, and
 * reports only success or failure.
 */
package app.slot2

import app.api.ApiService
import app.session.SessionManager
import io.reactivex.Completable
import lv.chi.data.model.slot.CreateSlotServiceReservationRequest
import lv.chi.domain.model.service.BookingMode

/**
 * Reserve spots in a service slot for a client.
 */
class ServiceReserver(
    private val sessionService: SessionManager,
    private val apiService: ApiService
) {
    fun reserveService(slotId: String, clientId: String, spots: Int = 1): Completable {
        // The request's type is BookingMode.Slot.label, and spots defaults to 1. ignoreElement
        // drops the response of createSlotServiceReservation.
        return sessionService.tokenSingle
            .flatMap { token ->
                apiService.createSlotServiceReservation(
                    token,
                    CreateSlotServiceReservationRequest(
                        type = BookingMode.Slot.label,
                        slotId = slotId,
                        clientId = clientId,
                        spots = spots
                    )
                )
            }
            .ignoreElement()
    }
}
