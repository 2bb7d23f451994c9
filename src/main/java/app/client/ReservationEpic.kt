/*
 * Picks UpdateBirthday actions out of the stream and maps each one through a ReservationMapper
 * that shares this epic's scheduler, store and state getter; every action the mapper emits is
 * merged into the output.
 */
package app.client

import app.client.ClientEditStore.Action
import app.client.ClientEditStore.State
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.base.ReduxActionTransformer

class ReservationEpic(private val scheduler: Scheduler, private val store: ClientEditStore) : ReduxActionTransformer<Action, State> {
    override fun invoke(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        val actionTypes = actions.ofType(Action.UpdateBirthday::class.java)
        val reservationAction = actionTypes.flatMap(
            ReservationMapper(
                state,
                scheduler,
                store
            )
        )
        return reservationAction
    }
}
