/*
 * Saves an edited client. It first compares the edit with the state's client info for an analytics
 * event, then runs the edit use case and emits Loading followed by either the idle action or an
 * error action.
 */
package app.client

import app.client.ClientEditStore.Action
import app.client.ClientEditStore.State
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function

class SaveClientMapper(
    private val state: () -> State,
    private val scheduler: Scheduler,
    private val store: ClientEditStore
) : Function<Action.Edit, ObservableSource<Action>> {

    companion object {
        /**
         * Uses plain inequality, so null versus an empty string counts as a change; for example,
         * isDifferent(null, "") is true.
         */
        private fun isDifferent(first: String?, second: String?) = first != second
    }

    override fun apply(action: Action.Edit): ObservableSource<Action> {
        val currentState = state.invoke()
        val actionState = action

        // The event is logged before the save is attempted, so it is sent even when the save later
        // fails.
        store.tracker.logEventWithParams(
            "client_saved",
            "changed_first_name" to isDifferent(
                currentState.clientInfo?.firstName,
                actionState.firstName
            ),
            "changed_last_name" to isDifferent(
                currentState.clientInfo?.lastName,
                actionState.lastName
            ),
            "changed_phone" to isDifferent(
                currentState.clientInfo?.phone,
                actionState.phone
            ),
            "changed_email" to isDifferent(
                currentState.clientInfo?.email,
                actionState.email
            ),
            "changed_birthday" to isDifferent(
                currentState.clientInfo?.birthday,
                actionState.birthday
            ),
            "changed_note" to isDifferent(
                currentState.clientInfo?.note,
                actionState.note
            )
        )

        // A blank last name, email or note is sent as null, while the first name passes unchanged.
        // The phone becomes the action's code followed by the normalized number. A missing client
        // id makes requireNotNull throw while the chain is being built, outside the reach of
        // onErrorReturn. An error from the use case is replaced by the action that
        // EditClientErrorMapper builds from the state captured here.
        return store.editClientUseCase
            .execute(
                clientId = requireNotNull(currentState.clientId),
                firstName = actionState.firstName,
                lastName = actionState.lastName?.takeIf { it.isNotBlank() },
                phone = actionState.phone?.let { actionState.code + store.normalizePhoneNumberUseCase.normalize(it) },
                email = actionState.email?.takeIf { it.isNotBlank() },
                birthday = actionState.birthday,
                iso = actionState.isoCode,
                notes = actionState.note?.takeIf { it.isNotBlank() }
            )
            .toObservable()
            .map(IdleActionMapper.INSTANCE)
            .startWith(Action.Loading)
            .onErrorReturn(EditClientErrorMapper(currentState))
            .subscribeOn(scheduler)
    }
}
