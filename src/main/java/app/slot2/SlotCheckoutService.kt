/*
 * Submits the checkout of a slot by pairing the session token with the stored company id. With no
 * company it fails without calling the API; otherwise it sends one request entry per checkout
 * item.
 */
package app.slot2

import app.api.ApiService
import app.lanranex.CheckoutItem
import app.session.SessionManager
import app.user2.UserStorage
import io.reactivex.Completable
import io.reactivex.rxkotlin.Singles
import lv.chi.data.model.slot.CheckoutSlotReservationRequest
import lv.chi.data.model.slot.CheckoutSlotRequest

/**
 * Checkout a slot with reservations.
 */
class SlotCheckoutService(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    private val userStore: UserStorage
) {
    fun checkoutSlot(slotId: String, items: List<CheckoutItem>): Completable {
        // Singles.zip waits for both the token and the company id, and fails if either source
        // fails. getOrNull turns an empty company id into null, which is rejected just below.
        return Singles.zip(
            sessionService.tokenSingle,
            userStore.observeCompanyId()
        ) { token, companyId -> token to companyId.getOrNull() }
            .flatMapCompletable { (token, companyId) ->
                if (companyId == null) return@flatMapCompletable Completable.error(IllegalStateException("No company"))
                // Each item goes out with its reservation id, its no-show flag and its price.
                val request = CheckoutSlotRequest(
                    items.map { i ->
                        CheckoutSlotReservationRequest(
                            id = i.id,
                            noShow = i.noShow,
                            price = i.price
                        )
                    }
                )
                // The result is the Completable from checkoutSlot itself.
                apiService.checkoutSlot(
                    token = token,
                    companyId = companyId,
                    slotId = slotId,
                    body = request
                )
            }
    }
}
