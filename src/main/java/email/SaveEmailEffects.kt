/*
 * Turns each SaveEmail action into an email-change request and the status actions that follow it.
 * invoke keeps only SaveEmail actions and hands each one to SaveEmailFlatMapper. That mapper
 * builds one inner stream per request on the given scheduler, and SaveEmailErrorMapper turns any
 * failure into Error.
 */
package email

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function

// ================================================================================================
// Effects:
// ================================================================================================

class SaveEmailEffects(
        private val scheduler: Scheduler,
        private val store: EmailSaveStore
) : (Observable<EmailSaveStore.Action>, () -> EmailSaveStore.State) -> Observable<EmailSaveStore.Action> {

    override operator fun invoke(actions: Observable<EmailSaveStore.Action>, state: () -> EmailSaveStore.State): Observable<EmailSaveStore.Action> {
        // flatMap merges the inner streams, so two quick saves run at the same time and their
        // actions can interleave.
        return actions.ofType(EmailSaveStore.Action.SaveEmail::class.java)
                .flatMap(SaveEmailFlatMapper(state, scheduler, store))
    }

    private class SaveEmailFlatMapper(
            private val state: () -> EmailSaveStore.State,
            private val scheduler: Scheduler,
            private val store: EmailSaveStore
    ) : Function<EmailSaveStore.Action, ObservableSource<EmailSaveStore.Action>> {

        override fun apply(action: EmailSaveStore.Action): ObservableSource<EmailSaveStore.Action> {
            val currentState = state()
            // The cast cannot fail because ofType lets only SaveEmail reach this mapper.
            val tempAction = action as EmailSaveStore.Action.SaveEmail

            // Emits Progress on subscription, then Saved once changeEmail completes, or a single
            // Error in place of Saved if it fails.
            return store.saveUserEmailUseCase.changeEmail(tempAction.email)
                    .andThen(Observable.just<EmailSaveStore.Action>(EmailSaveStore.Action.Saved))
                    .onErrorReturn(SaveEmailErrorMapper)
                    .startWith(EmailSaveStore.Action.Progress)
                    .subscribeOn(scheduler)

        }
    }
}
