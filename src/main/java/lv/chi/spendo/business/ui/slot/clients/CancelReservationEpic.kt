/*
 * Turns each item click on the slot client list into either a request to open the reject flow or
 * an immediate cancellation. The epic keeps only ItemClicked actions and passes them through
 * CancelReservationMapper with switchMap, so a newer click disposes a cancellation still in
 * flight. A successful cancellation emits a trimmed AllItems list and then a Filter with the
 * current query, which ItemsFilterEpic turns into the visible Items.
 */
package lv.chi.spendo.business.ui.slot.clients

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.Action
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.RemoveClientErrorMapper
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.State

class CancelReservationEpic(
    private val scheduler: Scheduler,
    private val viewModel: SlotClientsViewModel,
) : (Observable<Action>, () -> State) -> Observable<Action> {

    class CancelReservationMapper(
        private val state: () -> State,
        private val scheduler: Scheduler,
        private val viewModel: SlotClientsViewModel,
    ) : Function<Action.ItemClicked, ObservableSource<Action>> {

        override fun apply(action: Action.ItemClicked): ObservableSource<Action> {
            // One state snapshot is taken per click, and the AllItems and Filter values below are
            // built from it eagerly, when the chain is assembled rather than when the cancellation
            // finishes.
            val state = state()
            // Only true opens the reject flow; every other value cancels at once, emitting
            // Progress first and turning any failure into the action built by
            // RemoveClientErrorMapper.
            return when (action.item.clientInitiated) {
                true -> Observable.just<Action>(
                    Action.OpenReject(action.item.reservationId)
                ).subscribeOn(scheduler)
                else -> viewModel
                    .cancelReservationUseCase
                    .cancelReservation(action.item.reservationId, "")
                    .andThen(
                        Observable.just<Action>(
                            Action.AllItems(state.allItems.filter { it.reservationId != action.item.reservationId }),
                            Action.Filter(state.query)
                        )
                    )
                    .onErrorReturn(RemoveClientErrorMapper)
                    .startWith(Action.Progress)
                    .subscribeOn(scheduler)
            }
        }
    }

    override fun invoke(
        actions: Observable<Action>,
        state: () -> State,
    ): Observable<Action> =
        actions
            .ofType<Action.ItemClicked>()
            .switchMap(CancelReservationMapper(state, scheduler, viewModel))
}
