/*
 * Selects only Create actions from the incoming stream and flat-maps each one through a
 * CreateClientEffect built with the state getter, scheduler and store; whatever actions that
 * effect emits become this epic's output.
 */
package app.client

import app.client.ClientEditStore.Action
import app.client.ClientEditStore.State
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.base.ReduxActionTransformer

class ActionStateEpic(private val scheduler: Scheduler, private val store: ClientEditStore) : ReduxActionTransformer<Action, State> {
    override fun invoke(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        val actionTypes = actions.ofType(Action.Create::class.java)
        val createAction = actionTypes.flatMap(CreateClientEffect(state, scheduler, store))
        return createAction
    }
}
