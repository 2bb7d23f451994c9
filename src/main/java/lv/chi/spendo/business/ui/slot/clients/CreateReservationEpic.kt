/*
 * Reserves the current slot for a client picked in the client list, then asks for the reservation
 * list to be reloaded. ClientSelected actions go through CreateReservationMapper with switchMap,
 * so a newer selection disposes a reservation still in flight. The emitted Load carries the query
 * that was active at selection time, and ReservationsLoadEpic uses it to fetch fresh data.
 */
package lv.chi.spendo.business.ui.slot.clients

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.Action
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.State

class CreateReservationEpic(
    private val scheduler: Scheduler,
    private val viewModel: SlotClientsViewModel,
) : (Observable<Action>, () -> State) -> Observable<Action> {

    class CreateReservationMapper(
        private val state: () -> State,
        private val scheduler: Scheduler,
        private val viewModel: SlotClientsViewModel,
    ) : Function<Action.ClientSelected, ObservableSource<Action>> {

        override fun apply(action: Action.ClientSelected): ObservableSource<Action> {
            val state = state()
            // Emits Progress first, then Load only after reserveService completes; a failure
            // becomes the action built by AddClientErrorMapper, and no Load follows.
            return viewModel
                .createReservation
                .reserveService(state.currentSlotId, action.client.id)
                .andThen(Observable.just<Action>(Action.Load(state.query)))
                .onErrorReturn(AddClientErrorMapper)
                .startWith(Action.Progress)
                .subscribeOn(scheduler)
        }
    }

    override fun invoke(
        actions: Observable<Action>,
        state: () -> State,
    ): Observable<Action> =
        actions
            .ofType<Action.ClientSelected>()
            .switchMap(CreateReservationMapper(state, scheduler, viewModel))
}
