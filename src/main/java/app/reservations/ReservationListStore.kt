/*
 * Drives the reservation list screen as a reducer plus effects. Actions flow into five effects,
 * which call the company, reservation, confirm, finish and slot-cancel services on the io
 * scheduler. Those effects emit Progress, Loaded, Reservations, ShowCheckoutOptions or Error
 * actions, and reduce turns each action into a new State. Confirm, finish and cancel requests emit
 * Progress first and Loaded after success, and Loaded is the action the load effect reacts to by
 * fetching the company and its reservations. Request failures never end a stream with an error;
 * they become Error actions through mapResponseError.
 */
package app.reservations

import api.checkout.ReservationStatus
import app.base.ReduxViewModel
import app.reservation.Booking
import app.reservation.BookingState
import app.reservation4.CompanyReservationRepository
import app.reservation4.ReservationCanceller
import app.reservation4.ReservationEditor
import app.rx2.SchedulerProvider
import app.slot2.CancelSlotUseCase
import app.util.FormatErrorText
import app.util.FormatText
import appointments.ui.AppointmentItemMapper
import account.AccountRepository
import company.selection.CompanyListCache
import io.reactivex.Observable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.ofType
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R
import lv.chi.spendo.business.R.string as ErrorStrings

internal class ReservationListStore(
    schedulers: SchedulerProvider,
    private val badgeTracker: AccountRepository,
    private val confirmReservationUseCase: ReservationCanceller,
    private val finishReservationUseCase: ReservationEditor,
    private val cancelSlotUseCase: CancelSlotUseCase,
    private val companyListCache: CompanyListCache,
    private val getCompaniesReservationsUseCase: CompanyReservationRepository,
    private val appointmentCardDataMapper: AppointmentItemMapper

) : ReduxViewModel<ReservationListStore.State, ReservationListStore.Action>(schedulers) {

    /**
     * Only Reset, Progress, Error, Reservations and ShowCheckoutOptions change State; the other
     * actions leave it untouched and only matter to the effects that filter for them.
     */
    sealed class Action {
        object Reset : Action()
        object Progress : Action()
        object Loaded : Action()
        data class Reservations(
            val stripeEnabled: Boolean,
            val reservations: List<BookingState>
        ) : Action()

        /**
         * isUser, together with stripeEnabled from the current state, decides whether this
         * finishes at once or first shows checkout options.
         */
        data class FinishPressed(
            val reservationId: String,
            val isUser: Boolean,
            val noShow: Boolean
        ) : Action()

        data class ShowCheckoutOptions(val reservationId: String) : Action()
        data class ConfirmReservation(val reservationId: String) : Action()
        data class FinishReservation(
            val reservationId: String,
            val noShow: Boolean
        ) : Action()
        data class CancelSlot(val slotId: String) : Action()
        data class Error(val message: FormatErrorText) : Action()
    }

    /**
     * loading starts true, so the screen shows progress until the first Reservations, Error or
     * Reset. checkoutOptionReservationId is set only by ShowCheckoutOptions and cleared by every
     * other state-changing action.
     */
    data class State(
        val reservations: List<BookingState> = emptyList(),
        val stripeEnabled: Boolean = false,
        val error: FormatErrorText? = null,
        val loading: Boolean = true,
        val checkoutOptionReservationId: String? = null
    )

    /**
     * Each Loaded starts a fresh fetch, and flatMap keeps earlier fetches running, so overlapping
     * loads each emit Progress and then their own Reservations or Error.
     */
    private val loadAppointmentsEffect = epic<Action, State> { actions, state ->
        actions
            .ofType<Action.Loaded>()
            .flatMap {
                state()
                // zip waits for both the current company and the reservations; if either fails,
                // the whole fetch becomes an Error action and no Reservations is emitted.
                Singles.zip(
                    companyListCache.getCurrentCompany(),
                    getCompaniesReservationsUseCase.getReservations()
                ) { company, appointments -> company to appointments }
                    .toObservable()
                    .map<Action> { (company, appointments) ->
                        val itemsByActions = appointmentCardDataMapper.toItems(appointments, true, true).groupBy { it.hasActions }
                        // stripeEnabled comes from the current company, so finishPressedEffect
                        // sees it only after a load succeeds. badgeTracker.onReservationsLoaded
                        // runs only for this success value, since it sits before onErrorReturn.
                        Action.Reservations(
                            company.stripeEnabled,
                            itemsByActions[true]
                                ?.takeIf { it.isNotEmpty() }?.let {
                                    toReservationItems(
                                        // Pending reservations first, then by start date and id
                                        it.sortedWith(
                                            compareByDescending<Booking> { item -> item.status == ReservationStatus.Pending }
                                                .thenBy { item -> item.startDate }
                                                .thenBy { item -> item.id }
                                        ),
                                        R.string.alerts_requests_action_required_header
                                    )
                                }.orEmpty() +
                                itemsByActions[false]
                                    ?.takeIf { it.isNotEmpty() }?.let {
                                        toReservationItems(
                                            it.sortedWith(
                                                compareBy<Booking> { item -> item.startDate }
                                                    .thenBy { item -> item.id }
                                            ),
                                            R.string.alerts_requests_upcoming_header
                                        )
                                    }.orEmpty()
                        )
                    }
                    .doOnNext { badgeTracker.onReservationsLoaded() }
                    .onErrorReturn(AppointmentsErrorMapper)
                    .startWith(Action.Progress)
                    .subscribeOn(schedulers.io())
            }
    }

    /**
     * Prefixes the bookings with one header built from the given string resource id, followed by
     * each booking converted by toSealed.
     */
    private fun toReservationItems(list: List<Booking>, headerText: Int): List<BookingState> =
        listOf(
            BookingState.Header(
                FormatText.NoArgText(headerText)
            )
        ) + list.map { it.toSealed() }


    private val confirmEffect = epic<Action, State> { actions, state ->
        actions
            .ofType<Action.ConfirmReservation>()
            .flatMap { (reservationId) ->
                state()
                // After the confirm completes, the badge is updated and Loaded follows as the load
                // effect's trigger. An error skips both steps and yields an Error action instead.
                confirmReservationUseCase
                    .confirmReservation(reservationId)
                    .doOnComplete { badgeTracker.onReservationUpdated() }
                    .andThen(Observable.just<Action>(Action.Loaded))
                    .onErrorReturn(ConfirmErrorMapper)
                    .startWith(Action.Progress)
                    .subscribeOn(schedulers.io())
            }
    }


    private val finishPressedEffect = epic<Action, State> { actions, state ->
        actions
            .ofType<Action.FinishPressed>()
            .flatMap { action ->
                val currentState = state()
                (if (currentState.stripeEnabled && action.isUser) {
                    // With stripeEnabled true from the last load and a user booking, nothing is
                    // finished yet: only the checkout options are shown, and no Progress is
                    // emitted. Example: stripeEnabled false with isUser true finishes directly
                    // with the given noShow.
                    Observable.just<Action>(Action.ShowCheckoutOptions(action.reservationId))
                } else {
                    finishReservation(action.reservationId, action.noShow)
                }).subscribeOn(schedulers.io())
            }
    }

    private val finishReservationEffect = epic<Action, State> { actions, state ->
        actions
            .ofType<Action.FinishReservation>()
            .flatMap { action ->
                state()
                // Unlike FinishPressed, this finishes without checking stripeEnabled or isUser.
                finishReservation(action.reservationId, action.noShow).subscribeOn(schedulers.io())
            }
    }

    private val cancelSlotEffect = epic<Action, State> { actions, state ->
        actions
            .ofType<Action.CancelSlot>()
            .flatMap { (slotId) ->
                state()
                // Same sequence as confirm, emitting Progress and then Loaded on success or an
                // Error action on failure, but with no badge update.
                cancelSlotUseCase.cancelSlot(slotId, "", false)
                    .andThen(Observable.just<Action>(Action.Loaded))
                    .onErrorReturn(DeleteSlotErrorMapper)
                    .startWith(Action.Progress)
                    .subscribeOn(schedulers.io())
            }
    }

    /**
     * Shared by both finish effects, whose callers add subscribeOn. It emits Progress, then Loaded
     * after the badge refresh, or an Error through mapFinishError.
     */
    private fun finishReservation(reservationId: String, noShow: Boolean): Observable<Action> =
        finishReservationUseCase.finishReservation(reservationId, null, noShow)
            .doOnComplete { refreshBadge() }
            .andThen(Observable.just<Action>(Action.Loaded))
            .onErrorReturn { mapFinishError(it) }
            .startWith(Action.Progress)

    private fun refreshBadge() {
        badgeTracker.onReservationUpdated()
    }

    /**
     * Works like the file-level mappers: it logs the failure and maps it with mapResponseError.
     */
    private fun mapFinishError(error: Throwable): Action {
        Logger.d(error, "Error while finishing reservation.")
        return error.mapResponseError()
    }

    override fun defaultState() = State()
    override fun reduce(prevState: State, action: Action): State =
        when (action) {
            Action.Reset -> prevState.copy(error = null, loading = false, checkoutOptionReservationId = null)
            // Progress raises the loading flag only while no list is on screen. With 5 items
            // already loaded, loading stays false and the items remain visible during a refresh.
            Action.Progress -> prevState.copy(error = null, loading = prevState.reservations.isEmpty(), checkoutOptionReservationId = null)
            is Action.Error -> prevState.copy(error = action.message, loading = false, checkoutOptionReservationId = null)
            is Action.Reservations -> prevState.copy(
                reservations = action.reservations,
                stripeEnabled = action.stripeEnabled,
                error = null,
                loading = false,
                checkoutOptionReservationId = null
            )
            is Action.ShowCheckoutOptions -> prevState.copy(checkoutOptionReservationId = action.reservationId)
            // Trigger-only actions pass state through unchanged; because the when is exhaustive,
            // any new Action must be handled here.
            Action.Loaded -> prevState
            is Action.ConfirmReservation -> prevState
            is Action.FinishPressed -> prevState
            is Action.FinishReservation -> prevState
            is Action.CancelSlot -> prevState
        }

    /**
     * These five effects are handed to the base class. Each one filters the action stream by type,
     * so an action reaches only the effect that filters for it.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>>
        = listOf(
            loadAppointmentsEffect,
            confirmEffect,
            finishPressedEffect,
            finishReservationEffect,
            cancelSlotEffect
        )

}

// Maps a failed request to an error action; API codes above 500 get the generic message.
internal fun Throwable.mapResponseError(): ReservationListStore.Action {
    val apiErrorHandlers = emptyMap<Int, (String) -> ReservationListStore.Action?>()
    // VersionNotSupportedError is checked first, ahead of the non-ResponseError branch, so it
    // keeps its own message whatever its type. For Api errors, code 500 itself is not above 500,
    // so it shows the server's errorMessage, while 503 gets the generic text.
    return when (this) {
        is VersionNotSupportedError ->
            ReservationListStore.Action.Error(FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false))
        // Any throwable that is not a ResponseError gets the generic message, as does any
        // ResponseError subtype not named below through the else branch.
        !is ResponseError ->
            ReservationListStore.Action.Error(FormatErrorText.generic())
        is ResponseError.NetworkTimeout ->
            ReservationListStore.Action.Error(FormatErrorText.fromResource(ErrorStrings.error_network_timeout, true))
        is ResponseError.Api ->
            apiErrorHandlers[code]?.invoke(errorMessage)
                ?: code.takeIf { it > 500 }?.let { ReservationListStore.Action.Error(FormatErrorText.generic()) }
                ?: ReservationListStore.Action.Error(FormatErrorText.fromMessage(errorMessage, false))
        is ResponseError.NoCompany ->
            ReservationListStore.Action.Error(FormatErrorText.fromResource(ErrorStrings.error_no_company, false))
        is ResponseError.Network ->
            ReservationListStore.Action.Error(FormatErrorText.generic())
        else ->
            ReservationListStore.Action.Error(FormatErrorText.generic())
    }
}
