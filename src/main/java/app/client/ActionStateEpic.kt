package app.client

import ef.Observable
import ef.Scheduler
import sg.Epic

/**
 * Turns each Create action into the actions emitted by a CreateClientEffect built with the current
 * state getter and store.
 */
class ActionStateEpic(private val scheduler: Scheduler, private val store: ClientEditStore) : Epic {
    override fun invoke(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        val actionTypes = actions.ofType(Action.Create::class.java)
        // flatMap lets several creates run at once, and their results may interleave.
        val createAction = actionTypes.flatMap(CreateClientEffect(state, scheduler, store))
        return createAction
    }
}
