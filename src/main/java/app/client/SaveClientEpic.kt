/*
 * Feeds Edit actions into SaveClientMapper, which logs which fields changed and then saves the
 * client; flatMap merges the Loading, result and error actions of every save into the output
 * stream.
 */
package app.client

import app.client.ClientEditStore.Action
import app.client.ClientEditStore.State
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.base.ReduxActionTransformer

class SaveClientEpic(private val scheduler: Scheduler, private val store: ClientEditStore) : ReduxActionTransformer<Action, State> {
    override fun invoke(actions: Observable<Action>, state: () -> State): Observable<Action> {
        val actionTypes = actions.ofType(Action.Edit::class.java)
        val saveAction = actionTypes.flatMap(
            SaveClientMapper(
                state,
                scheduler,
                store
            )
        )
        return saveAction
    }
}
