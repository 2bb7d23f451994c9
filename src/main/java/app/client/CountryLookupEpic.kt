package app.client

import ef.Observable
import ef.Scheduler
import sg.Epic

/**
 * Maps each LoadCountry action to country lookup results.
 */
class CountryLookupEpic(private val scheduler: Scheduler, private val store: ClientEditStore) : Epic {
    override fun invoke(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        val actionTypes = actions.ofType(Action.LoadCountry::class.java)
        // flatMap keeps earlier lookups running when a new LoadCountry arrives.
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
