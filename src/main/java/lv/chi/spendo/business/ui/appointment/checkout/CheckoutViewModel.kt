/*
 * Runs the checkout screen for one reservation as a Redux-style store. Command actions enter three
 * epics, which call the loading, finishing and payment use cases on the IO scheduler and emit
 * result actions; reduce then folds those results into a new State. Each epic reads the current
 * state through getState only when its command arrives. So UpdateDiscount or UpdateTotal edits
 * must be reduced before Finish or CreatePayment is dispatched, or the request uses the old
 * amounts. Every use-case failure becomes an Error action with user-facing text, so the epic
 * streams keep running after a failed call.
 */
package lv.chi.spendo.business.ui.appointment.checkout

import app.appointment.details.AppointmentDetailsCardData
import app.appointment.details.AppointmentMapper
import app.base.ReduxViewModel
import app.util.FormatErrorText
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentInfo
import app.reservation4.PriceUpdater
import app.reservation4.ReservationDetailsLoader
import app.reservation4.ReservationEditor
import lv.chi.spendo.business.R
import app.rx.withDefaultAnimationDelay
import app.rx2.SchedulerProvider

/**
 * Receives the scheduler provider and passes it to ReduxViewModel; the epics below read it back
 * through this.schedulers to get the IO scheduler.
 */
class CheckoutViewModel(
    schedulers: SchedulerProvider,
    private val getCompanyReservationDetailsUseCase: ReservationDetailsLoader,
    private val appointmentDetailsCardMapper: AppointmentMapper,
    private val finishReservationUseCase: ReservationEditor,
    private val createReservationPostPaymentUseCase: PriceUpdater
) : ReduxViewModel<CheckoutViewModel.State, CheckoutViewModel.Action>(schedulers) {

    /**
     * Each transformer receives the whole action stream and a state getter, and it filters for the
     * one command it handles.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
        = listOf(loadDetailsEpic, finishEpic, paymentEpic)

    /**
     * reservationId, noShow and postPayment must be given when the state is created; the other
     * fields start empty until actions fill them. destination works as a navigation signal:
     * Loaded, Progress, Details and Error reset it to null.
     */
    data class State(
        val reservationId: String,
        val noShow: Boolean,
        val postPayment: Boolean,
        val paymentInfo: PaymentInfo? = null,
        val details: AppointmentDetailsCardData? = null,
        val loading: Boolean = false,
        val error: FormatErrorText? = null,
        val destination: Destination? = null
    )

    /**
     * Actions above the blank line are results handled by reduce. The three below it are commands
     * handled only by the epics, and reduce returns the state unchanged for them.
     */
    sealed class Action {
        data class Details(val details: AppointmentDetailsCardData) : Action()
        data class UpdateDiscount(val discount: Int) : Action()
        data class UpdateTotal(val total: Int) : Action()
        data class Error(val message: FormatErrorText) : Action()
        object ShowConfirmation : Action()
        object Back : Action()
        object Loaded : Action()
        object Progress : Action()
        object ShowWaiting : Action()

        object LoadDetails : Action()
        object Finish : Action()
        object CreatePayment : Action()
    }

    enum class Destination {
        Back,
        Confirmation,
        Waiting
    }

    /**
     * Sends the refund as the discount, or 0 when no payment info is loaded. When the call
     * completes it emits Back, and Progress comes first because of startWith. A failure is turned
     * into a single Error action, so the outer stream never sees the exception.
     */
    private fun finishReservation(state: State): Observable<Action> {
        return finishReservationUseCase
            .finishReservation(state.reservationId, noShow = state.noShow, discount = state.paymentInfo?.refund ?: 0)
            .andThen(Observable.just<Action>(Action.Back))
            .onErrorReturn { error ->
                Logger.d(error, "Error while finishing reservation.")
                // No code-specific handlers; API errors fall through to the defaults below.
                val errorsMap = emptyMap<Int, (String) -> Action?>()
                // Because errorsMap is empty, Api errors go straight to the code check. For
                // example, code 503 shows generic text, while 400 or 500 shows the server's
                // errorMessage, since only codes above 500 count. Throwables that are not
                // ResponseError fall to the else branch and also get generic text.
                when (error) {
                    is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(R.string.error_upgrade_required, false))
                    is ResponseError.NetworkTimeout -> Action.Error(FormatErrorText.fromResource(R.string.offline_long, true))
                    is ResponseError.Api -> errorsMap[error.code]?.invoke(error.errorMessage)
                        ?: error.code.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.generic()) }
                        ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                    is ResponseError.NoCompany -> Action.Error(FormatErrorText.fromResource(R.string.no_company_long, false))
                    is ResponseError.Network -> Action.Error(FormatErrorText.generic())
                    else -> Action.Error(FormatErrorText.generic())
                }
            }
            .startWith(Action.Progress)
    }

    /**
     * Prefers the charged amount from payment info, then the service price, then 0. For example,
     * with no payment info and a price of 50, it returns 50.
     */
    private fun chargedAmount(state: State): Int = state.paymentInfo?.charged ?: state.details?.serviceInfo?.price ?: 0

    override fun reduce(state: State, action: Action): State {
        // Navigation actions change only destination, so after Progress a Back or ShowWaiting
        // leaves loading set to true.
        return when (action) {
            is Action.Loaded -> state.copy(
                loading = false,
                error = null,
                destination = null
            )
            is Action.Progress -> state.copy(
                loading = true,
                error = null,
                destination = null
            )
            is Action.Details -> state.copy(
                details = action.details,
                paymentInfo = action.details.payment?.copy(
                    editableRefund = !state.postPayment,
                    editableTotal = state.postPayment
                ),
                loading = false,
                error = null,
                destination = null
            )
            is Action.UpdateDiscount -> state.copy(
                paymentInfo = state.paymentInfo?.copy(
                    refund = action.discount
                )
            )
            is Action.UpdateTotal -> state.copy(
                paymentInfo = state.paymentInfo?.copy(charged = action.total)
            )
            is Action.Error -> state.copy(
                error = action.message,
                destination = null,
                loading = false
            )
            is Action.Back -> state.copy(
                destination = Destination.Back
            )
            is Action.ShowWaiting -> state.copy(
                destination = Destination.Waiting
            )
            is Action.ShowConfirmation -> state.copy(
                destination = Destination.Confirmation
            )
            else -> state
        }
    }

    private val loadDetailsEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, getState: () -> State ->
                actions.ofType<Action.LoadDetails>()
                    .switchMap {
                        val state = getState()
                        getCompanyReservationDetailsUseCase
                            .loadReservationDetails(state.reservationId)
                            .withDefaultAnimationDelay()
                            .toObservable()
                            .map<Action> { Action.Details(appointmentDetailsCardMapper.map(it)) }
                            .onErrorReturn(AppointmentsErrorMapper)
                            .startWith(Action.Progress)
                            .subscribeOn(scheduler)
                    }
            }
        }

    private val finishEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, getState: () -> State ->
                actions.ofType<Action.Finish>()
                    .switchMap {
                        val state = getState()
                        (if (state.postPayment) {
                            // In post-payment mode Finish calls no use case and only asks for
                            // confirmation. CreatePayment then does the server work.
                            Observable.just<Action>(Action.ShowConfirmation)
                        } else {
                            // Reads the state captured when Finish arrived, so noShow and the
                            // refund are fixed at that moment.
                            finishReservation(state)
                        }).subscribeOn(scheduler)
                    }
            }
        }

    private val paymentEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io().let { scheduler ->
            { actions: Observable<Action>, getState: () -> State ->
                actions.ofType<Action.CreatePayment>()
                    .switchMap {
                        val state = getState()
                        // The amount comes from chargedAmount, so an edited total takes priority
                        // over the service price. When the request completes, ShowWaiting sends
                        // the screen to the waiting destination.
                        createReservationPostPaymentUseCase.createReservationPayment(
                            state.reservationId,
                            chargedAmount(state)
                        )
                            .andThen(Observable.just<Action>(Action.ShowWaiting))
                            .onErrorReturn(PaymentErrorMapper)
                            .startWith(Action.Progress)
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * Used with onErrorReturn for detail loading. It logs the error and turns it into a single
     * Error action.
     */
    private object AppointmentsErrorMapper : Function<Throwable, Action> {
        override fun apply(error: Throwable): Action {
            Logger.d(error, "Error while retrieving appointments data.")
            // No code-specific handlers; API errors fall through to the defaults below.
            val errorsMap = emptyMap<Int, (String) -> Action?>()
            // The order of checks matters: VersionNotSupportedError is tested before the !is
            // ResponseError branch, so it still gets the upgrade message. Any other
            // non-ResponseError gets generic text before the subtype checks run.
            return when (error) {
                //VERSION ERROR
                is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(R.string.error_upgrade_required, false))
                //NON-API ERRORS
                !is ResponseError -> Action.Error(FormatErrorText.generic())
                is ResponseError.NetworkTimeout -> Action.Error(FormatErrorText.fromResource(R.string.offline_long, true))
                is ResponseError.Api -> errorsMap[error.code]?.invoke(error.errorMessage)
                    ?: error.code.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.generic()) }
                    ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                is ResponseError.NoCompany -> Action.Error(FormatErrorText.fromResource(R.string.no_company_long, false))
                is ResponseError.Network -> Action.Error(FormatErrorText.generic())
                //OTHER ERROR
                else -> Action.Error(FormatErrorText.generic())
            }
        }
    }

    /**
     * Applies the same mapping rules as AppointmentsErrorMapper, with a separate log message, for
     * failures of the payment request.
     */
    private object PaymentErrorMapper : Function<Throwable, Action> {
        override fun apply(error: Throwable): Action {
            Logger.d(error, "Error while requesting payment for reservation.")
            // No code-specific handlers; API errors fall through to the defaults below.
            val errorsMap = emptyMap<Int, (String) -> Action?>()
            // Has the same branch order as the details mapper: the version error is matched first,
            // then non-ResponseError throwables, then the ResponseError subtypes.
            return when (error) {
                //VERSION ERROR
                is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(R.string.error_upgrade_required, false))
                //NON-API ERRORS
                !is ResponseError -> Action.Error(FormatErrorText.generic())
                is ResponseError.NetworkTimeout -> Action.Error(FormatErrorText.fromResource(R.string.offline_long, true))
                is ResponseError.Api -> errorsMap[error.code]?.invoke(error.errorMessage)
                    ?: error.code.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.generic()) }
                    ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                is ResponseError.NoCompany -> Action.Error(FormatErrorText.fromResource(R.string.no_company_long, false))
                is ResponseError.Network -> Action.Error(FormatErrorText.generic())
                //OTHER ERROR
                else -> Action.Error(FormatErrorText.generic())
            }
        }
    }
}
