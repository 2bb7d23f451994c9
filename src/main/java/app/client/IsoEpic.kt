/*
 * Routes UpdateCountryCode actions into IsoMapper, which rebuilds the client state and emits
 * country-code updates; flatMap merges the actions from every update into one output stream.
 */
package app.client

import app.client.ClientEditStore.Action
import app.client.ClientEditStore.State
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.base.ReduxActionTransformer

class IsoEpic(private val scheduler: Scheduler, private val store: ClientEditStore) : ReduxActionTransformer<Action, State> {
    override fun invoke(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        val actionTypes = actions.ofType(Action.UpdateCountryCode::class.java)
        val isoAction = actionTypes.flatMap(
            IsoMapper(
                state,
                scheduler,
                store
            )
        )
        return isoAction
    }
}
