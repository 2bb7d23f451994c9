/*
 * Drives a list of the clients booked into one slot, using actions, a reducer and epics. Public
 * methods dispatch an Action, and the reducer turns each Action into a new immutable State. The
 * epics combined in middleware pick out particular Actions, call use cases and emit follow-up
 * Actions such as Progress, Dismiss or an error mapping. LoadEpic reads currentSlotId from the
 * state, so initialize should be dispatched before any Load.
 */
package lv.chi.spendo.business.ui.slot.clients

import lv.chi.spendo.business.R
import app.lanranex.LanraNexDetails
import app.lanranex.Reservation
import app.slots2.DaySlotItem
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import app.util.FormatErrorText as ErrorText
import io.reactivex.functions.Function
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import app.option.Option
import app.option.of as toOption
import app.slots.SlotClientListItem
import java.time.Instant
import java.util.concurrent.Callable

/**
 * The use cases are private, but the nested epics can reach them through the view model reference
 * they are given.
 */
class SlotClientsViewModel(
    private val downloadList: DownloadListUseCase,
    private val checkInReservationUseCase: CheckInReservationUseCase,
    private val moveReservationUseCase: MoveReservationUseCase,
    private val fetchContentFromAffectedDays: FetchContentFromAffectedDaysUseCase,
    private val mapSlotReservationToItemUseCase: MapSlotReservationToItemUseCase,
    private val zipEpicSchedulers: ZipEpicSchedulers
) : ChiViewModel<SlotClientsViewModel.Action, SlotClientsViewModel.State, SlotClientsViewModel.Action>(State()) {
    /**
     * isLoading is set by Progress and cleared by AllItems or Error. moveClientReservation stays
     * set until a later non-data action clears it.
     */
    data class State(
        val isLoading: Boolean = false,
        val isEnding: Boolean = false,
        val listEditable: Boolean = false,
        val currentSlotId: String = "",
        val error: ErrorText? = null,
        val allItems: List<SlotClientListItem> = emptyList(),
        val query: String = "",
        val slots: List<DaySlotItem> = emptyList(),
        val moveClientReservation: MoveClientReservation? = null
    )

    /**
     * Built only by the reducer. The action's start is copied from details.startsAt, so both
     * fields name the same time.
     */
    data class MoveClientReservation(val action: Action.MoveReservation, val details: LanraNexDetails)

    /**
     * Holds both caller intents (Initialize, Filter, CheckInClient, MoveReservation) and results
     * that the epics feed back (AllItems, Error, Progress, Dismiss, MoveReservationReady).
     */
    sealed class Action {
        data class Initialize(val slot: DaySlotItem) : Action()
        data class Error(val error: ErrorText) : Action()
        data class Filter(val query: String) : Action()
        data class AllItems(val items: List<SlotClientListItem>) : Action()
        data class Slots(val slots: List<DaySlotItem>) : Action()
        data class AddClient(val client: SlotClientListItem) : Action()
        data class CheckInClient(val client: SlotClientListItem) : Action()
        data class Load(val query: String) : Action()
        data class MoveReservation(val client: SlotClientListItem, val start: Instant): Action()
        data class MoveReservationReady(val client: SlotClientListItem, val movedDay: LanraNexDetails): Action()
        object Progress : Action()
        object Dismiss : Action()
    }

    /**
     * Every epic gets the main scheduler from zipEpicSchedulers and this view model, so each
     * use-case subscription starts on that scheduler.
     */
    override fun middleware(): ChiMiddleware<SlotClientsViewModel.Action, SlotClientsViewModel.State, SlotClientsViewModel.Action> {
        return zipEpic(
            LoadEpic(zipEpicSchedulers.main, this),
            AddClientEpic(zipEpicSchedulers.main, this),
            CheckInEpic(zipEpicSchedulers.main, this),
            MoveReservationEpic(zipEpicSchedulers.main, this),
            DownloadListEpic(zipEpicSchedulers.main, this)
        )
    }

    override fun reducer(state: State, action: Action): State {
        // AllItems sorts by checkedIn first and then by searchedName, so items with equal
        // checkedIn are in name order. The else branch covers CheckInClient, Load and
        // MoveReservation. Like AddClient, it clears any error and pending move before its epic
        // runs, so stale dialogs vanish when a new request starts.
        return when (action) {
            is Action.Slots -> state.copy(slots = action.slots)
            is Action.Filter -> state.copy(query = action.query)
            is Action.AllItems -> state.copy(
                allItems = action.items.sortedWith(compareBy<SlotClientListItem> { it.checkedIn }.thenBy { it.searchedName }),
                isLoading = false
            )
            is Action.Error -> state.copy(error = action.error, isLoading = false)
            is Action.MoveReservationReady -> state.copy(moveClientReservation = MoveClientReservation(Action.MoveReservation(action.client, action.movedDay.startsAt), action.movedDay))
            is Action.Initialize -> state.copy(listEditable = action.slot.editable, currentSlotId = action.slot.id)
            is Action.Progress -> state.copy(isLoading = true)
            is Action.AddClient -> state.copy(error = null, moveClientReservation = null)
            is Action.Dismiss -> state.copy(isEnding = true, error = null, moveClientReservation = null)
            else -> state.copy(error = null, moveClientReservation = null)
        }
    }

    /**
     * Stores the slot's id and editable flag. Later loads fetch reservations for that id.
     */
    fun initialize(slot: DaySlotItem) {
        dispatch(Action.Initialize(slot))
    }

    fun addClient(client: SlotClientListItem) {
        dispatch(Action.AddClient(client))
    }

    /**
     * Sets isEnding and drops any error or pending move.
     */
    fun dismiss() {
        dispatch(Action.Dismiss)
    }

    fun filter(query: String) {
        dispatch(Action.Filter(query))
    }

    fun checkIn(client: SlotClientListItem) {
        dispatch(Action.CheckInClient(client))
    }

    /**
     * The reducer first clears the pending move. MoveReservationEpic then asks the use case to
     * move the reservation to start.
     */
    fun move(client: SlotClientListItem, start: Instant) {
        dispatch(Action.MoveReservation(client, start))
    }

    /**
     * Reacts to AddClient by refreshing the affected days and then dismissing the screen.
     */
    class AddClientEpic(
        private val scheduler: Scheduler,
        private val viewModel: SlotClientsViewModel
    ) : (Observable<SlotClientsViewModel.Action>, () -> SlotClientsViewModel.State) -> Observable<SlotClientsViewModel.Action> {
        override fun invoke(actions: Observable<SlotClientsViewModel.Action>, state: () -> SlotClientsViewModel.State): Observable<SlotClientsViewModel.Action> {
            return actions.ofType(
                SlotClientsViewModel.Action.AddClient::class.java
            )
                .switchMap(object: Function<SlotClientsViewModel.Action.AddClient, ObservableSource<SlotClientsViewModel.Action>> {
                    override fun apply(it: SlotClientsViewModel.Action.AddClient): ObservableSource<SlotClientsViewModel.Action> {
                        // The sequence is Progress, then the refresh over the current state
                        // snapshot, then Dismiss once it completes. A failure is turned into a
                        // single Action by AddClientErrorMapper, so the outer stream never errors.
                        // switchMap drops an unfinished refresh when another AddClient arrives.
                        return viewModel.fetchContentFromAffectedDays
                            .execute(state())
                            .andThen(
                                Observable.just<SlotClientsViewModel.Action>(
                                    SlotClientsViewModel.Action.Dismiss
                                )
                            )
                            .onErrorReturn(AddClientErrorMapper)
                            .startWith(SlotClientsViewModel.Action.Progress)
                            .subscribeOn(scheduler)
                    }
                })
        }
    }

    /**
     * Reacts to Load by downloading the list for the current slot.
     */
    class LoadEpic(
        private val scheduler: Scheduler,
        private val viewModel: SlotClientsViewModel
    ) : (Observable<SlotClientsViewModel.Action>, () -> SlotClientsViewModel.State) -> Observable<SlotClientsViewModel.Action> {
        override fun invoke(actions: Observable<SlotClientsViewModel.Action>, state: () -> SlotClientsViewModel.State): Observable<SlotClientsViewModel.Action> {
            return actions.ofType(
                SlotClientsViewModel.Action.Load::class.java
            )
                .switchMap(object: Function<SlotClientsViewModel.Action.Load, ObservableSource<SlotClientsViewModel.Action>> {
                    override fun apply(it: SlotClientsViewModel.Action.Load): ObservableSource<SlotClientsViewModel.Action> {
                        // The slot id and the state passed to ReservationsMapper are read when the
                        // Load is handled. Unlike AddClientEpic, no Progress is emitted here. A
                        // download error becomes one Action from LoadErrorMapper, which ends that
                        // inner stream.
                        return viewModel.downloadList.execute(state().currentSlotId)
                            .switchMap(ReservationsMapper(it, viewModel, state()))
                            .onErrorReturn(LoadErrorMapper)
                            .subscribeOn(scheduler)
                    }
                })
        }
    }

    /**
     * Reacts to MoveReservation by running the move use case.
     */
    class MoveReservationEpic(
        private val scheduler: Scheduler,
        private val viewModel: SlotClientsViewModel
    ) : (Observable<SlotClientsViewModel.Action>, () -> SlotClientsViewModel.State) -> Observable<SlotClientsViewModel.Action> {
        override fun invoke(actions: Observable<SlotClientsViewModel.Action>, state: () -> SlotClientsViewModel.State): Observable<SlotClientsViewModel.Action> {
            return actions.ofType(
                SlotClientsViewModel.Action.MoveReservation::class.java
            )
                .switchMap(object: Function<SlotClientsViewModel.Action.MoveReservation, ObservableSource<SlotClientsViewModel.Action>> {
                    override fun apply(it: SlotClientsViewModel.Action.MoveReservation): ObservableSource<SlotClientsViewModel.Action> {
                        // ResultMapper is bound to the triggering action, so each result is mapped
                        // with that client and start. Errors become an Action through
                        // SlotDataErrorMapper. A newer move request discards the results of an
                        // earlier one still running.
                        return viewModel.moveReservationUseCase.execute(it.client.reservationId, it.start)
                            .map(ResultMapper(it))
                            .onErrorReturn(SlotDataErrorMapper)
                            .subscribeOn(scheduler)
                    }
                })
        }
    }

}

