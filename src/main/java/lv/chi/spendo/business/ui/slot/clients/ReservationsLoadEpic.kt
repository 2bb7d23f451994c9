/*
 * Fetches the reservations of the current slot each time a Load action arrives and maps them into
 * follow-up actions. ReservationsLoadMapper emits Progress, calls the view model's
 * getSlotReservationsUseCase with currentSlotId from a state snapshot, converts the result to an
 * Observable and flat-maps it through ReservationsMapper, which also receives the triggering
 * action and the snapshot. switchMap means a newer Load disposes an older request still running.
 */
package lv.chi.spendo.business.ui.slot.clients

import app.rx.withDefaultAnimationDelay
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.ofType
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.Action
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.ReservationsMapper
import lv.chi.spendo.business.ui.slot.clients.SlotClientsViewModel.State

class ReservationsLoadEpic(
    private val scheduler: Scheduler,
    private val viewModel: SlotClientsViewModel,
) : (Observable<Action>, () -> State) -> Observable<Action> {

    class ReservationsLoadMapper(
        private val state: () -> State,
        private val scheduler: Scheduler,
        private val viewModel: SlotClientsViewModel,
    ) : Function<Action.Load, ObservableSource<Action>> {

        override fun apply(action: Action.Load): ObservableSource<Action> {
            val state = state()
            return viewModel.getSlotReservationsUseCase
                .invoke(state.currentSlotId)
                .withDefaultAnimationDelay()
                .toObservable()
                .flatMap(ReservationsMapper(action, viewModel, state))
                .onErrorReturn(SlotDataErrorMapper)
                .startWith(Action.Progress)
                .subscribeOn(scheduler)
        }
    }

    override fun invoke(
        actions: Observable<Action>,
        state: () -> State,
    ): Observable<Action> =
        actions
            .ofType<Action.Load>()
            .switchMap(ReservationsLoadMapper(state, scheduler, viewModel))
}
