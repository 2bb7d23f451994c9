/*
 * Filters the action stream down to LoadCountry actions and hands each to a CountryLookupMapper
 * that shares this epic's state getter, scheduler and store. Because flatMap merges the inner
 * streams, lookups for successive actions can overlap.
 */
package app.client

import app.client.ClientEditStore.Action
import app.client.ClientEditStore.State
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.base.ReduxActionTransformer

class CountryLookupEpic(private val scheduler: Scheduler, private val store: ClientEditStore) : ReduxActionTransformer<Action, State> {
    override fun invoke(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        val actionTypes = actions.ofType(Action.LoadCountry::class.java)
        val loadCountryAction = actionTypes.flatMap(
            CountryLookupMapper(
                state,
                scheduler,
                store
            )
        )
        return loadCountryAction
    }
}
