/*
 * Holds the reservation list for one client and refreshes it through an action loop. A
 * RefreshRequested action starts a fetch on the io scheduler for the client id in the current
 * state. The fetch emits LoadRequested first, then either Reservations holding the mapped sections
 * or an Error chosen by the exception type. The reducer folds these actions into State. Because
 * the fetch sits inside switchMap, a newer refresh drops any fetch still in flight, so stale
 * results never reach the reducer.
 */
package app.reservations.client

import app.analytics.AnalyticsTracker
import app.base.ReduxViewModel
import app.client2.ReservationsFetcher
import logging.Logger
import app.reservation.BookingState
import app.reservations.client.ClientReservationsStore.ReservationsAction.Error
import app.reservations.client.ClientReservationsStore.ReservationsAction.LoadRequested
import app.reservations.client.ClientReservationsStore.ReservationsAction.RefreshRequested
import app.reservations.client.ClientReservationsStore.ReservationsAction.Reservations
import lv.chi.spendo.business.R.string as ErrorStrings
import app.rx.withDefaultAnimationDelay
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError

/**
 * Reservations (bookings) list for a specific user
 */
class ClientReservationsStore(
    schedulers: SchedulerProvider,
    tracker: AnalyticsTracker,
    private val getClientReservationsUseCase: ReservationsFetcher,
    private val reservationsListMapper: ClientReservationMapper,
) : ReduxViewModel<ClientReservationsStore.State, ClientReservationsStore.ReservationsAction>(schedulers) {

    /**
     * The clientId has no default and is never changed by the reducer. The list keeps its previous
     * contents while loading or after an error.
     */
    data class State(
        val clientId: String,
        val reservations: List<BookingState> = emptyList(),
        val loading: Boolean = false,
        val error: FormatErrorText? = null
    )

    /**
     * RefreshRequested is the only action the effect listens for. The other three are produced by
     * the effect and consumed by the reducer.
     */
    sealed class ReservationsAction {
        object LoadRequested : ReservationsAction()
        object RefreshRequested : ReservationsAction()
        data class Error(val message: FormatErrorText) : ReservationsAction()
        data class Reservations(val reservations: List<BookingState>) : ReservationsAction()
    }

    // The scheduler is resolved once, when the store is created
    private val effects: (Observable<ReservationsAction>, () -> State) -> Observable<out ReservationsAction> =
        schedulers.io().let { scheduler ->
            { actions: Observable<ReservationsAction>, stateProvider: () -> State ->
                actions.ofType<RefreshRequested>()
                    .switchMap {
                        // State is read when each refresh arrives rather than when the store is
                        // built, so the fetch uses the clientId held at that moment.
                        val state = stateProvider()
                        getClientReservationsUseCase.getReservations(state.clientId)
                            .withDefaultAnimationDelay()
                            .toObservable()
                            .map<ReservationsAction> { Reservations(reservationsListMapper.mapToSections(it)) }
                            .startWith(LoadRequested)
                            .onErrorReturn { e ->
                                Logger.d(e, "Error loading client profile: ${state.clientId}")
                                val errorHandlers = emptyMap<Int, (String) -> ReservationsAction>()
                                // Any failure becomes an Error action instead of ending the
                                // stream, so later refreshes still work after a failed one.
                                when (e) {
                                    is VersionNotSupportedError -> Error(FormatErrorText.fromRes(ErrorStrings.error_version_not_supported, false))
                                    is ResponseError.NoCompany -> Error(FormatErrorText.fromRes(ErrorStrings.error_no_company, false))
                                    is ResponseError.NetworkTimeout -> Error(FormatErrorText.fromRes(ErrorStrings.error_network_timeout, true))
                                    is ResponseError.Api -> {
                                        val message = e.errorMessage
                                        errorHandlers[e.code]?.invoke(message) ?: when {
                                            // The fallback depends on the status code. A code of
                                            // 503 gives generic text, while 500 or 404 shows the
                                            // server's own errorMessage.
                                            e.code > 500 -> Error(FormatErrorText.generic())
                                            else -> Error(FormatErrorText.fromMessage(message, false))
                                        }
                                    }
                                    else -> Error(FormatErrorText.generic())
                                }
                            }
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * The effects transformer is the only source of side effects for this store.
     */
    override fun getActionTransformers() = listOf(effects)

    /**
     * RefreshRequested reaches the else branch and leaves state unchanged. Its visible effect
     * comes from the LoadRequested that the fetch emits first.
     */
    override fun reducer(state: State, action: ReservationsAction) = when (action) {
        is LoadRequested -> state.copy(
            loading = true,
            error = null
        )
        is Error -> state.copy(
            loading = false,
            error = action.message
        )
        is Reservations -> state.copy(
            reservations = action.reservations,
            loading = false,
            error = null
        )
        else -> state
    }

}
