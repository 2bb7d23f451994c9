/*
 * Loads past reservations and narrows them by status for display. A LoadHistory action makes
 * loadEpic fetch reservations in six closed statuses, map them to booking items sorted newest
 * first, and emit Filter. filterEpic turns each Filter into Reservations, which carries the full
 * list and the subset matching the chosen statuses, and the reducer stores both in State. Fetch
 * failures become an Error action through ErrorToActionMapper. Both epics write latestFilters, and
 * loadEpic reads it only when its result arrives, so a filter chosen while a load is running is
 * applied to that load's result.
 */
package appointments.history

import api.checkout.ReservationStatus
import app.base.ReduxViewModel
import lv.chi.spendo.business.R.string as ErrorStrings
import logging.Logger
import app.reservation.Booking
import app.reservation.BookingState
import app.reservation4.CompanyReservationRepository
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import appointments.ui.AppointmentItemMapper
import io.reactivex.Observable
import io.reactivex.functions.Function
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError

class ReservationHistoryStore(
    schedulers: SchedulerProvider,
    private val getCompaniesReservationsUseCase: CompanyReservationRepository,
    private val appointmentCardDataMapper: AppointmentItemMapper,
) : ReduxViewModel<ReservationHistoryStore.State, ReservationHistoryStore.Action>(schedulers) {

    /**
     * Both epics subscribe on this scheduler.
     */
    private val scheduler = schedulers.io2()

    // Filters of the most recent LoadHistory or Filter action, read when a load result arrives.
    @Volatile
    private var latestFilters: List<HistoryFilter> = emptyList()

    override fun defaultState() = State()

    /**
     * Progress turns on loading only while no reservations are shown, so a reload or refilter over
     * a filled list keeps the list visible without a loader. Error keeps the old lists.
     * LoadHistory and Filter fall to else and leave the state unchanged.
     */
    override fun reducer(state: State, action: Action) = when (action) {
        is Action.Progress -> state.copy(error = null, loading = state.reservations.isEmpty())
        is Action.Error -> state.copy(error = action.message, loading = false)
        is Action.Reservations -> state.copy(
            allReservations = action.allReservations,
            reservations = action.reservations,
            error = null,
            loading = false,
        )
        else -> state
    }

    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> {
        return listOf(
            loadEpic,
            filterEpic
        )
    }

    /**
     * flatMap starts a separate request for each LoadHistory and keeps earlier ones running, so
     * overlapping loads each emit their own result.
     */
    private val loadEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        { actions, state ->
            actions.ofType(Action.LoadHistory::class.java)
                .flatMap { action ->
                    latestFilters = action.filters
                    val currentState = state()
                    // The six statuses match the six status filters, so every filter can match
                    // fetched data. A failed request becomes a single Error action, which also
                    // ends that load's stream, and Progress is emitted before the request's
                    // result.
                    getCompaniesReservationsUseCase.getReservationsByStatus(
                        statuses = listOf(
                            ReservationStatus.AwaitingPayment,
                            ReservationStatus.Rejected,
                            ReservationStatus.Cancelled,
                            ReservationStatus.Missed,
                            ReservationStatus.Finished,
                            ReservationStatus.Reviewed
                        )
                    ).toObservable()
                        .map<Action> { appointments ->
                            val allRes = appointmentCardDataMapper.toItems(appointments, true, false)
                            // Emitting Filter instead of Reservations hands the sorted list to
                            // filterEpic, which handles Filter actions. Example: bookings at 10:00
                            // with id 5, 10:00 with id 2 and 09:00 with id 1 are ordered 2, 5, 1.
                            Action.Filter(
                                filters = latestFilters,
                                // newest first, ties ordered ascending by the secondary key
                                allReservations = allRes.sortedWith(
                                    compareByDescending<Booking> { it.startDate }.thenBy { it.id }
                                )
                                    .map { bookingState -> bookingState.toSealed() }
                            )
                        }
                        .onErrorReturn(ErrorToActionMapper)
                        .startWith(Action.Progress)
                        .subscribeOn(scheduler)
                }
        }

    private val filterEpic: (Observable<Action>, () -> State) -> Observable<out Action> =
        { actions, state ->
            actions.ofType(Action.Filter::class.java).flatMap { action ->
                latestFilters = action.filters
                val currentState = state()
                Observable.fromCallable<Action> {
                    // A null list means refilter what State already holds, as when only the filter
                    // selection changes. The state is read when the action arrives, not when the
                    // callable runs.
                    val allRes = action.allReservations ?: currentState.allReservations
                    val filtersList = mutableListOf<ReservationStatus>()
                    // The list returned by mapNotNull is not used. Each status filter appends its
                    // status to filtersList, and All yields nothing.
                    action.filters.mapNotNull { filter ->
                        when (filter) {
                            HistoryFilter.AwaitingPayment -> filtersList.add(ReservationStatus.AwaitingPayment)
                            HistoryFilter.Cancelled -> filtersList.add(ReservationStatus.Cancelled)
                            HistoryFilter.Rejected -> filtersList.add(ReservationStatus.Rejected)
                            HistoryFilter.Reviewed -> filtersList.add(ReservationStatus.Reviewed)
                            HistoryFilter.Finished -> filtersList.add(ReservationStatus.Finished)
                            HistoryFilter.Missed -> filtersList.add(ReservationStatus.Missed)
                            else -> null
                        }
                    }
                    // "All" or no status filter keeps every reservation
                    val reservations = if (action.filters.contains(HistoryFilter.All) || filtersList.isEmpty()) {
                        allRes
                    } else {
                        // && binds tighter than ||, so an item is kept if it is a ReservationState
                        // whose reservation status is listed, or a SlotState whose entry status is
                        // listed. Other BookingState kinds are dropped. Example: with filters
                        // Missed and Finished, only items in those two statuses remain.
                        allRes.filter { bookingState ->
                            bookingState is BookingState.ReservationState &&
                                bookingState.reservation.status in filtersList ||
                                bookingState is BookingState.SlotState &&
                                bookingState.entry.status in filtersList
                        }
                    }
                    // Both lists are kept so that a later Filter with a null list can refilter the
                    // full set.
                    Action.Reservations(
                        allReservations = allRes,
                        reservations = reservations
                    )
                }.startWith(Action.Progress)
                    .subscribeOn(scheduler)
            }
        }

    sealed class Action {
        object Progress : Action()
        /**
         * The default empty filter list shows every reservation, because an empty filtersList
         * keeps all of them.
         */
        data class LoadHistory(val filters: List<HistoryFilter> = emptyList()) : Action()
        data class Filter(val filters: List<HistoryFilter>, val allReservations: List<BookingState>? = null) :
            Action()

        data class Reservations(
            val allReservations: List<BookingState>,
            val reservations: List<BookingState>
        ) : Action()

        data class Error(val message: FormatErrorText) : Action()
    }

    /**
     * Each error is logged before it is mapped. The branches are checked in order, so
     * VersionNotSupportedError wins even if it is also a ResponseError, and any other
     * non-ResponseError gets the generic message.
     */
    object ErrorToActionMapper : Function<Throwable, Action> {
        override fun apply(error: Throwable): Action {
            Logger.error(error, "Error while retrieving appointments data.")
            return when {
                error is VersionNotSupportedError -> {
                    Action.Error(FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false))
                }
                error !is ResponseError -> Action.Error(FormatErrorText.generic())
                error is ResponseError.NetworkTimeout -> {
                    Action.Error(FormatErrorText.fromResource(ErrorStrings.error_network_timeout, true))
                }
                error is ResponseError.Api -> {
                    // With this map empty, only the code decides the message. For example, 503
                    // gives the generic text, while 500 or 404 shows the server's errorMessage.
                    val errorHandlers: Map<Number, (String) -> Action> = emptyMap()
                    errorHandlers[error.code]?.invoke(error.errorMessage)
                        ?: error.code.takeIf { it.toInt() > 500 }?.let {
                            Action.Error(FormatErrorText.generic())
                        }
                        ?: Action.Error(FormatErrorText.fromMessage(error.errorMessage, false))
                }
                error is ResponseError.NoCompany -> {
                    Action.Error(FormatErrorText.fromResource(ErrorStrings.error_no_company, false))
                }
                error is ResponseError.Network -> {
                    Action.Error(FormatErrorText.generic())
                }
                else -> {
                    Action.Error(FormatErrorText.generic())
                }
            }
        }
    }

    /**
     * loading starts as true, so the first render shows a loader before any action arrives.
     * allReservations holds the full sorted list, and reservations holds the filtered view.
     */
    data class State(
        val allReservations: List<BookingState> = emptyList(),
        val reservations: List<BookingState> = emptyList(),
        val error: FormatErrorText? = null,
        val loading: Boolean = true,
    )

}
