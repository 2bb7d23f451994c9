/*
 * Handles a birthday change by passing the form fields in the action, together with the current
 * state, through store.createClientState and turning the result into a short burst of actions.
 */
package app.client

import app.client.ClientEditStore.Action
import app.client.ClientEditStore.State
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function

class ReservationMapper(
    private val state: () -> State,
    private val scheduler: Scheduler,
    private val store: ClientEditStore
) : Function<Action.UpdateBirthday, ObservableSource<Action>> {

    override fun apply(action: Action.UpdateBirthday): ObservableSource<Action> {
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
            // The actions come out in array order. Phone takes its birthday from the rebuilt
            // state, while SetBirthday takes the date carried by the action itself.
            arrayOf<Action>(
                Action.Client(phone = phone, clientInfo = info),
                Action.Phone(birthday = birthday),
                Action.SetBirthday(birthday = actionState.date)
            )
        }.let { Observable.fromArray(*it) }
            .subscribeOn(scheduler)
    }
}
