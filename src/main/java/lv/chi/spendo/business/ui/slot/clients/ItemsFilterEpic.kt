/*
 * Rebuilds the visible client list from the full list held in state whenever a Filter action
 * arrives. ItemsFilterMapper reads allItems from a state snapshot, drops checked-in clients, keeps
 * names containing the query, sorts the rest with SlotOrderComparator and emits them as one Items
 * action. switchMap drops a result still pending for an older Filter.
 */
package lv.chi.spendo.business.ui.slot.clients

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.Action
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.State

class ItemsFilterEpic(
    private val scheduler: Scheduler,
) : (Observable<Action>, () -> State) -> Observable<Action> {

    class ItemsFilterMapper(
        private val state: () -> State,
        private val scheduler: Scheduler,
    ) : Function<Action.Filter, ObservableSource<Action>> {

        override fun apply(action: Action.Filter): ObservableSource<Action> {
            val state = state()
            // Trimming makes a whitespace-only query blank, so it shows every client not checked
            // in.
            val query = action.query.trim()
            // Clients that have already checked in are never listed
            val notCheckedIn = state.allItems.filter { !it.checkedIn }
            val matching = when {
                notCheckedIn.isEmpty() -> emptyList()
                // This is a case-insensitive substring match: for example the query " ann " trims
                // to "ann" and keeps both "Joanna" and "ANNA".
                query.isNotBlank() -> notCheckedIn.filter { it.name.contains(query, ignoreCase = true) }
                else -> notCheckedIn
            }
            val filteredList = matching.sortedWith(SlotClientsViewModel.SlotOrderComparator())
            return Observable.just<Action>(Action.Items(filteredList))
                .subscribeOn(scheduler)
        }
    }

    override fun invoke(
        actions: Observable<Action>,
        state: () -> State,
    ): Observable<Action> =
        actions
            .ofType<Action.Filter>()
            .switchMap(ItemsFilterMapper(state, scheduler))
}
