/*
 * Turns a LoadCountry action into follow-up actions by resolving a country through the store's
 * country detector and passing that result, along with the action, to DefaultCountryMapper.
 */
package app.client

import app.client.ClientEditStore.Action
import app.client.ClientEditStore.State
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function

class CountryLookupMapper(
    private val state: () -> State,
    private val scheduler: Scheduler,
    private val store: ClientEditStore
) : Function<Action.LoadCountry, ObservableSource<Action>> {
    override fun apply(action: Action.LoadCountry): ObservableSource<Action> {
        val currentState = state.invoke()
        val actionState = action

        // A null code skips the lookup by code and falls back to the detector's default country;
        // the work is subscribed on the given scheduler.
        return (actionState.code
            ?.let(store.countryDetector::findByCode)
            ?: store.countryDetector.getDefaultCountry())
            .flatMapObservable(DefaultCountryMapper(actionState))
            .subscribeOn(scheduler)
    }
}
