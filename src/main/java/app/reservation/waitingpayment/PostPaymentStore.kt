/*
 * Drives a screen that waits for a reservation's payment to finish, as a Redux-style store:
 * actions pass through the reducer to update State, and three effect streams listen for trigger
 * actions and emit new actions back. A LoadDetails fetches the reservation's status, a
 * PushReceived compares the leading id in a link with the reservation, and a CancelRequested
 * deletes the pending payment and asks the screen to close. Each effect reads the current state
 * through the supplied function when its action arrives. Each effect also turns failures into
 * Error actions, so the streams keep running.
 */
package app.reservation.waitingpayment

import api.checkout.ReservationStatus
import app.base.ReduxViewModel
import app.reservation2.PaymentResultRepository
import app.reservation4.ReservationLoader
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import lv.chi.spendo.business.R.string as ErrorStrings
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import timber.log.Timber

/**
 * The two data sources are kept in private fields below; the scheduler provider goes to the base
 * class and is also used by each effect for background work.
 */
class PostPaymentStore(
    schedulers: SchedulerProvider,
    getPostPaymentDetailsUseCase: PaymentResultRepository,
    cancelReservationPostPaymentUseCase: ReservationLoader,
) : ReduxViewModel<PostPaymentStore.State, PostPaymentStore.Action>(schedulers) {
    /**
     * reservationId is the only required field; the flags start false and error starts null.
     * closeSelf tells the view to dismiss itself.
     */
    data class State(
        val reservationId: String,
        val paymentDone: Boolean = false,
        val loading: Boolean = false,
        val error: FormatErrorText? = null,
        val closeSelf: Boolean = false,
    )

    /**
     * LoadDetails, PushReceived and CancelRequested only start effects; the reducer leaves state
     * unchanged for them.
     */
    sealed class Action {
        object Reset : Action()
        object Loading : Action()

        object LoadDetails : Action()
        data class PushReceived(val link: String) : Action()
        object PaymentDone : Action()

        object CancelRequested : Action()
        object Close : Action()

        data class Error(val message: FormatErrorText) : Action()
    }

    /**
     * Builds each new state as a copy of the old one. Reset keeps paymentDone, so a later failed
     * refresh cannot undo a confirmed payment.
     */
    override fun reducer(state: State, action: Action): State {
        var currentState: State = state
        when (action) {
            is Action.Reset -> {
                currentState = currentState.copy(
                    loading = false,
                    error = null,
                    closeSelf = false,
                )
            }
            is Action.Loading -> {

                currentState = currentState.copy(
                    loading = true, error = null
                )
            }
            is Action.PaymentDone -> {
                // loading stays true after payment is confirmed, so the progress view remains
                // until another action clears it.
                currentState = currentState.copy(
                    paymentDone = true,
                    loading = true, error = null,
                    closeSelf = false,
                )
            }
            is Action.Error -> {
                // Clears loading so the error can be shown, and withdraws any pending close.
                currentState = currentState.copy(loading = false, error = action.message, closeSelf = false)
            }
            is Action.Close -> {
                currentState = currentState.copy(error = null, closeSelf = true)
            }
            else -> {}
        }
        return currentState
    }

    private val detailsUseCase = getPostPaymentDetailsUseCase
    private val cancelUseCase = cancelReservationPostPaymentUseCase

    /**
     * switchMap drops the result of an earlier refresh still in flight when a new LoadDetails
     * arrives.
     */
    private val loadDetailsEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions: Observable<Action>, state: () -> State ->
                actions.ofType(Action.LoadDetails::class.java)
                    .switchMap {
                        val stateSnapshot = state.invoke()
                        detailsUseCase.getPaymentResult(stateSnapshot.reservationId)
                            .map { postPaymentData ->
                                val reservation = postPaymentData.reservations.find { it.id == stateSnapshot.reservationId }
                                reservation?.let {
                                    val status = it.status
                                    // A known status other than AwaitingPayment or PendingPayment
                                    // means the payment went through. A null status, a
                                    // still-waiting status or a missing reservation all end in
                                    // Reset, which only clears loading and error.
                                    if (status != null && status != ReservationStatus.AwaitingPayment && status != ReservationStatus.PendingPayment) Action.PaymentDone else null
                                } ?: Action.Reset
                            }
                            .toObservable()
                            .onErrorReturn {
                                Timber.e(it, "Error while refreshing status")
                                // Returning an action here, instead of passing the error on, keeps
                                // the effect subscribed for later LoadDetails.
                                handlePostPaymentErrors(it)
                            }

                            .subscribeOn(scheduler)
                    }
            }
        }

    private val pushLinkEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions: Observable<Action>, state: () -> State ->
                actions.ofType(Action.PushReceived::class.java)
                    .switchMap { action ->
                        val stateSnapshot = state.invoke()
                        // The link starts with the id of the reservation that was paid.
                        Observable.just(action.link.substringBefore("/"))
                            .map<Action> {
                                // Example: link "r42/receipt" gives "r42"; with reservationId
                                // "r42" this emits PaymentDone, and any other id emits Reset. A
                                // link without a slash is compared whole.
                                if (it == stateSnapshot.reservationId) Action.PaymentDone else Action.Reset
                            }
                            .subscribeOn(scheduler)
                    }
            }
        }

    private val cancelPaymentEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions: Observable<Action>, state: () -> State ->
                actions.ofType(Action.CancelRequested::class.java)
                    .switchMap { action ->
                        val stateSnapshot = state.invoke()
                        // Emits Loading first, then Close once the deletion completes, or an Error
                        // if it fails; a repeated CancelRequested disposes the earlier request.
                        cancelUseCase.deletePostPayment(
                            stateSnapshot.reservationId
                        )
                            .andThen(Observable.just<Action>(Action.Close))
                            .onErrorReturn {
                                Timber.e(it, "Error while cancelling payment")
                                handlePostPaymentErrors(it)
                            }
                            .startWith(
                                Action.Loading
                            )
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * All three effects run side by side on the same action stream; each filters by its own action
     * type.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> {
        return listOf(
            loadDetailsEffect,
            pushLinkEffect,
            cancelPaymentEffect
        )
    }

    // Turns a failed request into an error action; API codes above 500 get the generic message.
    private fun handlePostPaymentErrors(
        error: Throwable,
        customMappings: Map<Int, (String) -> Action?> = emptyMap(),
    ): Action = when (error) {
        is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false))
        // VersionNotSupportedError is tested first, so it gets its own message whatever its type;
        // any other error that is not a ResponseError gets the generic text. For Api errors, code
        // 503 gives the generic text, while 400 or 500 shows the server's own message.
        !is ResponseError -> Action.Error(FormatErrorText.generic())
        is ResponseError.NetworkTimeout -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_network_timeout, true))
        is ResponseError.Api -> customMappings[error.code]?.invoke(error.errorMessage)
            ?: error.code.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.generic()) }
            ?: Action.Error(FormatErrorText.fromText(error.errorMessage, false))
        is ResponseError.NoCompany -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_no_company, false))
        is ResponseError.Network -> Action.Error(FormatErrorText.generic())
        else -> Action.Error(FormatErrorText.generic())
    }

}
