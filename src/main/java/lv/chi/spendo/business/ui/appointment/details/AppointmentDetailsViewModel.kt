/*
 * Drives the appointment details screen as a Redux-style view model: user actions go through a
 * reducer that produces a new immutable State, and a set of transformers turns some actions into
 * asynchronous work. The transformers read the current State through a supplier, call the
 * reservation loaders, editors and deleters, and emit follow-up actions. The usual order is
 * Progress, then a result action: Details, Refresh, Back, a navigation action, or Error. Confirm,
 * finish and post-payment cancel all end in Refresh, so the details are reloaded after every
 * change that keeps the reservation. Destination is a one-shot navigation field that most result
 * actions set back to null.
 */
package lv.chi.spendo.business.ui.appointment.details

import api.checkout.ReservationStatus
import app.analytics.AnalyticsTracker
import app.appointment.details.AppointmentDetailsCardData
import app.appointment.details.AppointmentMapper
import app.base.ReduxViewModel
import app.reservation4.ReservationCanceller
import app.reservation4.ReservationDeleter
import app.reservation4.ReservationDetailsLoader
import app.reservation4.ReservationEditor
import app.reservation4.ReservationLoader
import lv.chi.spendo.business.R.string as ErrorStrings
import app.rx.withDefaultAnimationDelay
import app.rx2.SchedulerProvider
import app.time.Clock
import app.util.FormatErrorText
import io.reactivex.Observable
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import timber.log.Timber

/**
 * Each constructor dependency is used by exactly one path: the loader by refresh, the canceller by
 * confirm, the editor by finish, the deleter by delete and scoped reject, and the loader-typed
 * dependency by post-payment cancel.
 */
class AppointmentDetailsViewModel(
    schedulers: SchedulerProvider,
    private val tracker: AnalyticsTracker,
    private val currentTime: Clock,
    private val getCompanyReservationDetailsUseCase: ReservationDetailsLoader,
    private val appointmentDetailsCardMapper: AppointmentMapper,
    private val confirmReservationUseCase: ReservationCanceller,
    private val finishReservationUseCase: ReservationEditor,
    private val deleteReservationUseCase: ReservationDeleter,
    private val cancelReservationPostPaymentUseCase: ReservationLoader,
) : ReduxViewModel<AppointmentDetailsViewModel.State, AppointmentDetailsViewModel.Action>(
    schedulers
) {

    /**
     * Pure state transition with no side effects. Actions that only start work (ConfirmAction,
     * RejectScoped, FinishReservation, CancelTime) fall to the else branch and leave state
     * unchanged; the transformers handle them.
     */
    override fun reducer(
        state: State,
        action: Action
    ): State = when (action) {
        is Action.Idle -> {
            // Idle also clears destination, so a stale navigation target is never replayed after a
            // no-op.
            state.copy(error = null, loading = false, destination = null)
        }
        is Action.Progress -> state.copy(
            loading = true,
            error = null,
            destination = null
        )
        is Action.Error -> state.copy(
            error = action.message,
            loading = false,
            destination = null
        )
        is Action.Details -> state.copy(
            details = action.details,
            loading = false,
            error = null,
            destination = null
        )
        is Action.Refresh -> state.copy(
            error = null,
            destination = null,
            reject = false
        )
        is Action.OpenEdit -> state.copy(
            destination = Destination.Edit
        )
        is Action.OpenCheckout -> state.copy(
            destination = Destination.Checkout,
            openNoShowCheckout = action.noShow
        )
        is Action.OpenRejectScope -> state.copy(
            destination = Destination.RejectScope
        )
        is Action.OpenRejectReason -> state.copy(
            destination = Destination.RejectReason
        )
        is Action.OpenFinishDialog -> state.copy(
            destination = Destination.FinishActionDialog
        )
        is Action.Back -> state.copy(
            destination = Destination.Back
        )
        is Action.ClearError -> state.copy(
            error = null,
            destination = null
        )
        else -> {
            // Reached by the actions that only the transformers consume.
            state
        }
    }

    /**
     * Each transformer receives the full action stream plus a State supplier and filters for its
     * own action type. The order of this list does not select which one handles an action, because
     * every action type is matched by at most one transformer.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> =
        listOf(
            refreshEpic,
            confirmEpic,
            cancelTimeEpic,
            deleteEpic,
            finishEpic
        )

    /**
     * Error and Details carry the results of async work, the Open* objects and Back only set a
     * destination, and ConfirmAction, CancelTime, RejectScoped and FinishReservation start network
     * work in the transformers.
     */
    sealed class Action {
        data class Error(val message: FormatErrorText) : Action()
        data class Details(val details: AppointmentDetailsCardData) :
            Action()

        object Idle : Action()
        object Progress : Action()
        object Refresh : Action()
        object Back : Action()
        object OpenEdit : Action()
        data class OpenCheckout(val noShow: Boolean) : Action()
        object OpenRejectReason : Action()
        object OpenRejectScope : Action()
        data class RejectScoped(val deleteFuture: Boolean) : Action()
        object ClearError : Action()
        object OpenFinishDialog : Action()
        data class ConfirmAction(val comment: String?) : Action()
        object FinishReservation : Action()
        object CancelTime : Action()
    }

    /**
     * reservationId is the only required field, and every network call is keyed by it. details
     * stays null until the first successful load, and the confirm and cancel paths check for that
     * case.
     */
    data class State(
        val reservationId: String,
        val details: AppointmentDetailsCardData? = null,
        val destination: Destination? = null,
        val reject: Boolean = false,
        val error: FormatErrorText? = null,
        val loading: Boolean = false,
        val cancelled: Boolean = false,
        val openNoShowCheckout: Boolean = false,
    )

    /**
     * One value per screen or dialog the view may navigate to. A destination stays set until an
     * action that nulls it is reduced.
     */
    enum class Destination {
        Edit, Checkout, FinishActionDialog, RejectReason, RejectScope, Back
    }

    /**
     * Loads the reservation on every Refresh. Because it uses flatMap, overlapping refreshes run
     * concurrently, and each emits its own Progress followed by Details or Error.
     */
    private val refreshEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        { actions, state ->
            actions.ofType(Action.Refresh::class.java)
                .flatMap {
                    // The id is read at the moment the Refresh arrives, not when the transformer
                    // was built.
                    val oldState = state()
                    // The default animation delay is applied to the single before it becomes an
                    // observable, so the loading indicator stays visible for at least that long.
                    getCompanyReservationDetailsUseCase.loadReservationDetails(
                        oldState.reservationId,
                    )
                        .withDefaultAnimationDelay()
                        .toObservable()
                        .map { reservation ->
                            appointmentDetailsCardMapper.map(reservation).also {
                                // Logs the opening after mapping, so an event is recorded only for
                                // a successful load; the same event fires on every reload.
                                tracker.logEventWithParams("appointment_opened", "status" to it.status.apiValue)
                            }
                        }
                        .map<Action>(
                            Action::Details
                        )
                        .onErrorReturn(::mapRetrievalError)
                        .startWith(Action.Progress)
                        .subscribeOn(schedulers.io)
                }
        }

    /**
     * Decides what the primary button does based on the loaded status. Pending confirms the
     * reservation, Confirmed finishes it or opens a dialog, Paid opens checkout, and any other
     * status or missing details yields Idle.
     */
    private val confirmEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        { actions, state ->
            actions.ofType(Action.ConfirmAction::class.java)
                .flatMap { data ->
                    val oldState = state()
                    // If details is null the subject is null, no branch matches, and the else
                    // branch emits Idle.
                    when (oldState.details?.status) {
                        ReservationStatus.Pending -> {
                            // has_comment is false for both a null and a whitespace-only comment.
                            tracker.logEventWithParams("appointment_confirmed", "has_comment" to !data.comment.isNullOrBlank())
                            // The comment from the action is forwarded as is, including null or
                            // blank values.
                            confirmReservation(oldState.reservationId, data.comment)
                        }
                        // details is non-null in this branch because its status just matched.
                        ReservationStatus.Confirmed -> {
                            // Both flags must be true to show the finish dialog; the dialog's
                            // choice later comes back as FinishReservation. Otherwise the
                            // reservation is finished directly with no comment and no-show false.
                            if (oldState.details!!.stripeEnabled && oldState.details.isDrarotorUser) {
                                Observable.just(Action.OpenFinishDialog)
                            } else {
                                finishReservation(oldState.reservationId, null, false)
                            }
                        }
                        ReservationStatus.Paid -> {
                            // Passing false marks this checkout as a regular payment, unlike the
                            // no-show checkout opened from the cancel path.
                            Observable.just(Action.OpenCheckout(false))
                        }
                        else -> {
                            Observable.just(Action.Idle)
                        }
                    }.subscribeOn(schedulers.io)
                }
        }

    /**
     * Handles the cancel/reject button, and the branch order matters. A time reservation is
     * handled first whatever its status. Confirmed and Paid then split on clientTime. Pending
     * always goes to deletion, and AwaitingPayment cancels the post-payment.
     */
    private val cancelTimeEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        { actions, state ->
            actions.ofType(Action.CancelTime::class.java)
                .flatMap {
                    // State is read once, so all branches below see the same details snapshot.
                    val oldState = state()
                    // If CancelTime arrives before details are loaded, Idle is emitted, so the
                    // outer `flatMap` never errors the whole action stream.
                    val details = oldState.details
                        ?: return@flatMap Observable.just<Action>(Action.Idle)
                    // when true, cancelling is tracked as a no-show
                    val clientTime = currentTime.isBeforeNow(
                        details.startDate
                    )
                    // Every branch below uses this value except the AwaitingPayment branch, which
                    // reads the id from oldState directly.
                    val reservationId = requireNotNull(oldState.reservationId)
                    val stream: Observable<Action> = when {
                        // With future reservations the user first picks a scope, which returns as
                        // RejectScoped; without them the single reservation is deleted directly.
                        details.isTimeReservation -> {
                            tracker.logEvent("appointment_time_reservation_cancelled")
                            if (details.hasFutureReservations) {
                                Observable.just(Action.OpenRejectScope)
                            } else {
                                deleteReservation(reservationId, false)
                            }
                        }
                        // Example: a Confirmed appointment with clientTime true is finished with
                        // noShow true and then refreshed; with clientTime false it goes through
                        // chooseDeletion.
                        details.status == ReservationStatus.Confirmed -> {
                            if (clientTime) {
                                tracker.logEventWithParams("appointment_finished", "no_show" to true, "status" to details.status.apiValue)
                                finishReservation(reservationId, null, true)
                            } else {
                                chooseDeletion(details, reservationId)
                            }
                        }
                        // With clientTime true, a Paid appointment is not finished here; instead
                        // the checkout opens with noShow true, and the event is logged before the
                        // checkout completes.
                        details.status == ReservationStatus.Paid -> {
                            if (clientTime) {
                                tracker.logEventWithParams("appointment_finished", "no_show" to true, "status" to details.status.apiValue)
                                Observable.just(Action.OpenCheckout(true))
                            } else {
                                chooseDeletion(details, reservationId)
                            }
                        }
                        // Pending has no clientTime split, so every cancel of a Pending
                        // appointment is tracked as a rejection before the deletion choice.
                        details.status == ReservationStatus.Pending -> {
                            tracker.logEventWithParams("appointment_rejected", "missed_approval" to true)
                            chooseDeletion(details, reservationId)
                        }
                        // Success ends in Refresh rather than Back, so the screen stays open and
                        // shows the reloaded status.
                        details.status == ReservationStatus.AwaitingPayment -> {
                            cancelReservationPostPaymentUseCase.deletePostPayment(oldState.reservationId)
                                .andThen(Observable.just(Action.Refresh as Action))
                                .onErrorReturn(::mapCancelPostPaymentError)
                                .startWith(Action.Progress)
                        }
                        else -> Observable.just(Action.Idle)
                    }
                    // Applied to whichever branch was chosen; branches that emit a single
                    // navigation action also pass through it.
                    stream.subscribeOn(schedulers.io)
                }
        }

    /**
     * Handles the reply from the reject-scope choice; deleteFuture comes straight from the user's
     * selection.
     */
    private val deleteEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        { actions, state ->
            actions.ofType(Action.RejectScoped::class.java)
                .flatMap { deleteData ->
                    val oldState = state()
                    deleteReservation(oldState.reservationId, deleteData.deleteFuture)
                        .subscribeOn(schedulers.io)
                }
        }

    /**
     * Handles the confirmation from the finish dialog and finishes with no comment and no-show
     * false.
     */
    private val finishEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        { actions, state ->
            actions.ofType(Action.FinishReservation::class.java)
                .flatMap {
                    val oldState = state()
                    finishReservation(oldState.reservationId, null, false)
                        .subscribeOn(schedulers.io)
                }
        }

    /**
     * Emits Progress first, then Refresh once the completable succeeds, which starts a reload
     * through the refresh transformer. On failure it emits only the mapped Error, and no reload
     * happens.
     */
    private fun confirmReservation(reservationId: String, comment: String?): Observable<Action> {
        return confirmReservationUseCase.confirmReservation(reservationId, comment)
            .andThen(Observable.just(Action.Refresh as Action))
            .onErrorReturn(::mapConfirmError)
            .startWith(Action.Progress)
    }

    /**
     * Ends in Back rather than Refresh, because after deletion the details screen is left.
     */
    private fun deleteReservation(reservationId: String, deleteFuture: Boolean): Observable<Action> {
        return deleteReservationUseCase.deleteReservation(
            reservationId,
            deleteFuture
        )
            .andThen(Observable.just(Action.Back as Action))
            .onErrorReturn(::mapDeleteError)
            .startWith(Action.Progress)
    }

    /**
     * Callers here pass `null` for the comment.
     */
    private fun finishReservation(reservationId: String, comment: String? = null, noShow: Boolean = false): Observable<Action> {
        // Named arguments keep comment and noShow from being swapped. A successful call is
        // followed by Refresh, a failure by the mapped finish error.
        return finishReservationUseCase.finishReservation(
            reservationId = reservationId,
            comment = comment,
            noShow = noShow
        )
            .andThen(Observable.just(Action.Refresh as Action))
            .onErrorReturn(::mapFinishError)
            .startWith(Action.Progress)
    }


    /**
     * Picks how a cancel ends for a reservation that was not handled as a no-show. A
     * client-initiated reservation asks for a reason; otherwise the scope prompt or a direct
     * delete is used, as in the time-reservation case.
     */
    private fun chooseDeletion(
        details: AppointmentDetailsCardData,
        reservationId: String,
    ): Observable<Action> {
        return when {
            details.isClientInitiated -> {
                // The cancel event is logged when the reason screen opens, before any deletion
                // happens.
                tracker.logEventWithParams("appointment_cancelled", "status" to details.status.apiValue)
                Observable.just(Action.OpenRejectReason)
            }
            else -> {
                tracker.logEventWithParams("appointment_deleted", "status" to details.status.apiValue)
                if (details.hasFutureReservations) {
                    Observable.just(Action.OpenRejectScope)
                } else {
                    deleteReservation(reservationId, false)
                }
            }
        }
    }

    /**
     * Maps a confirm failure to an Error action. For an Api error, a handler entry for the code
     * wins first; then a code above 500 gives the generic text; otherwise the server's message is
     * shown. Example: 503 gives the generic text, while 500 and 404 both show errorMessage, since
     * 500 is not above 500. Version and no-company errors use fixed resources, a timeout uses its
     * resource with true, and every other throwable gets the generic text.
     */
    private fun mapConfirmError(error: Throwable): Action {
        Timber.d(error, "Error while confirming reservation.")
        val handler = emptyMap<Int, (String) -> Action>()
        return when (error) {
            is VersionNotSupportedError -> Action.Error(
                FormatErrorText.fromResource(
                    ErrorStrings.error_version_not_supported, false
                )
            )
            is ResponseError -> when (error) {
                is ResponseError.Api -> handler.get(error.code)
                    ?.invoke(error.errorMessage)
                    ?: (if (error.code > 500) Action.Error(FormatErrorText.generic()) else null)
                    ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                is ResponseError.Network -> Action.Error(
                    FormatErrorText.generic()
                )
                is ResponseError.NetworkTimeout -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_network_timeout, true
                    )
                )
                is ResponseError.NoCompany -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_no_company, false
                    )
                )
                else -> Action.Error(FormatErrorText.generic())
            }
            else -> Action.Error(FormatErrorText.generic())
        }
    }

    /**
     * Uses the same mapping as the confirm error mapper but a different log message; it serves
     * both direct deletes and scoped deletes.
     */
    private fun mapDeleteError(error: Throwable): Action {
        Timber.d(error, "Error while cancelling reservation.")
        val handler = emptyMap<Int, (String) -> Action>()
        return when (error) {
            is VersionNotSupportedError -> Action.Error(
                FormatErrorText.fromResource(
                    ErrorStrings.error_version_not_supported, false
                )
            )
            is ResponseError -> when (error) {
                is ResponseError.Api -> handler.get(error.code)
                    ?.invoke(error.errorMessage)
                    ?: (if (error.code > 500) Action.Error(FormatErrorText.generic()) else null)
                    ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                is ResponseError.Network -> Action.Error(
                    FormatErrorText.generic()
                )
                is ResponseError.NetworkTimeout -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_network_timeout, true
                    )
                )
                is ResponseError.NoCompany -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_no_company, false
                    )
                )
                else -> Action.Error(FormatErrorText.generic())
            }
            else -> Action.Error(FormatErrorText.generic())
        }
    }

    /**
     * Same mapping as the confirm error mapper, but it also logs an analytics event for every
     * failure before mapping, including timeouts and non-network errors.
     */
    private fun mapFinishError(error: Throwable): Action {
        tracker.logEvent("appointment_finished_error")
        Timber.d(error, "Error while finishing reservation.")
        val handler = emptyMap<Int, (String) -> Action>()
        return when (error) {
            is VersionNotSupportedError -> Action.Error(
                FormatErrorText.fromResource(
                    ErrorStrings.error_version_not_supported, false
                )
            )
            is ResponseError -> when (error) {
                is ResponseError.Api -> handler.get(error.code)
                    ?.invoke(error.errorMessage)
                    ?: (if (error.code > 500) Action.Error(FormatErrorText.generic()) else null)
                    ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                is ResponseError.Network -> Action.Error(
                    FormatErrorText.generic()
                )
                is ResponseError.NetworkTimeout -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_network_timeout, true
                    )
                )
                is ResponseError.NoCompany -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_no_company, false
                    )
                )
                else -> Action.Error(FormatErrorText.generic())
            }
            else -> Action.Error(FormatErrorText.generic())
        }
    }

    /**
     * Mapping for load failures from the refresh transformer; the resulting Error also clears
     * loading and keeps the previously loaded details.
     */
    private fun mapRetrievalError(error: Throwable): Action {
        Timber.d(error, "Error while retrieving appointments data.")
        val handler = emptyMap<Int, (String) -> Action>()
        return when (error) {
            is VersionNotSupportedError -> Action.Error(
                FormatErrorText.fromResource(
                    ErrorStrings.error_version_not_supported, false
                )
            )
            is ResponseError -> when (error) {
                is ResponseError.Api -> handler.get(error.code)
                    ?.invoke(error.errorMessage)
                    ?: (if (error.code > 500) Action.Error(FormatErrorText.generic()) else null)
                    ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                is ResponseError.Network -> Action.Error(
                    FormatErrorText.generic()
                )
                is ResponseError.NetworkTimeout -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_network_timeout, true
                    )
                )
                is ResponseError.NoCompany -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_no_company, false
                    )
                )
                else -> Action.Error(FormatErrorText.generic())
            }
            else -> Action.Error(FormatErrorText.generic())
        }
    }

    /**
     * Mapping for the AwaitingPayment cancel path. On failure no Refresh follows, so the shown
     * status stays as it was before the attempt.
     */
    private fun mapCancelPostPaymentError(error: Throwable): Action {
        Timber.d(error, "Error while cancelling post-payment for reservation.")
        val handler = emptyMap<Int, (String) -> Action>()
        return when (error) {
            is VersionNotSupportedError -> Action.Error(
                FormatErrorText.fromResource(
                    ErrorStrings.error_version_not_supported, false
                )
            )

            is ResponseError -> when (error) {
                is ResponseError.Api -> handler.get(error.code)
                    ?.invoke(error.errorMessage)
                    ?: (if (error.code > 500) Action.Error(FormatErrorText.generic()) else null)
                    ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))

                is ResponseError.Network -> Action.Error(
                    FormatErrorText.generic()
                )

                is ResponseError.NetworkTimeout -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_network_timeout, true
                    )
                )

                is ResponseError.NoCompany -> Action.Error(
                    FormatErrorText.fromResource(
                        ErrorStrings.error_no_company, false
                    )
                )

                else -> Action.Error(FormatErrorText.generic())
            }

            else -> Action.Error(FormatErrorText.generic())
        }
    }
}
