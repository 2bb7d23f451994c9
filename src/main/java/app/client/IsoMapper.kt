/*
 * Handles a country-code change by rebuilding the client state from the form fields carried in the
 * action plus the current store state. It then emits actions that refresh the client, the birthday
 * and the selected country.
 */
package app.client

import app.client.ClientEditStore.Action
import app.client.ClientEditStore.State
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function

class IsoMapper(
    private val state: () -> State,
    private val scheduler: Scheduler,
    private val store: ClientEditStore
) : Function<Action.UpdateCountryCode, ObservableSource<Action>> {
    override fun apply(action: Action.UpdateCountryCode): ObservableSource<Action> {
        val currentState = state.invoke()
        val actionState = action

        return store.createClientState(
            firstName = actionState.firstName,
            lastName = actionState.lastName,
            phone = actionState.phone,
            email = actionState.email,
            note = actionState.note,
            state = currentState
        ).run {
            // The actions come out in array order: Client, then Phone, then SetCountryCode. The
            // flag, prefix and ISO code are taken straight from the action, not from the rebuilt
            // state.
            arrayOf<Action>(
                Action.Client(phone = phone, clientInfo = info),
                Action.Phone(birthday = birthday),
                Action.SetCountryCode(
                    flag = actionState.emoji,
                    code = actionState.prefix,
                    isoCode = actionState.iso
                )
            )
        }.let { Observable.fromArray(*it) }
            .subscribeOn(scheduler)
    }
}
