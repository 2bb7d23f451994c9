/*
 * Holds the slot details screen's state as a redux-style view model: the reducer turns each action
 * into a new State, and three effects watch the action stream and emit further actions.
 * LoadDetails fetches and maps the slot. RequestDelete chooses whether to ask for a scope, ask for
 * a reject reason or delete right away. DeleteSlotScoped cancels the slot and then asks for a
 * reload with LoadDetails. LoadErrorMapper and DeleteErrorMapper turn failed calls into Error
 * actions, and screen changes are signalled through State.navigateNext.
 */
package lv.chi.spendo.business.ui.slot.details

import app.rx.withDefaultAnimationDelay
import app.base.ReduxViewModel
import io.reactivex.Observable
import mapper.slot.DetailsMapper
import mapper.slot.SlotDetailsCardData
import app.rx2.SchedulerProvider
import app.slot2.CancelSlotUseCase
import app.slot2.SlotDetailsLoader2
import app.util.FormatErrorText

class SlotDetailsStore(
    schedulers: SchedulerProvider,
    private val getDetailsUseCase: SlotDetailsLoader2,
    private val detailsMapper: DetailsMapper,
    private val cancelSlotUseCase: CancelSlotUseCase
) : ReduxViewModel<SlotDetailsStore.State, SlotDetailsStore.Action>(schedulers) {

    private val loadDetailsScheduler = this.schedulers.io()
    private val requestDeleteScheduler = this.schedulers.io()
    private val deleteSlotScheduler = this.schedulers.io()

    /**
     * switchMap drops a load that is still running when a new LoadDetails arrives. onErrorReturn
     * on the inner stream keeps a failed load from ending the effect for later actions, and
     * Progress is emitted first so the reducer sets loading.
     */
    private val loadDetailsEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        { actions: Observable<Action>, state: () -> State ->
            actions.ofType(Action.LoadDetails::class.java).switchMap { _ ->
                val data = state()

                val loadDetailsObservable = data.slotId.let { slotId ->
                    getDetailsUseCase(slotId).withDefaultAnimationDelay().toObservable()
                }
                    .map<Action> { details -> Action.Details(detailsMapper.map(details)) }
                    .onErrorReturn(LoadErrorMapper)
                    .startWith(Action.Progress)
                loadDetailsObservable.subscribeOn(loadDetailsScheduler)
            }
        }

    /**
     * Reads the current details when a delete is requested. Future slots ask for a scope first,
     * even if the current slot needs a reject reason. Without details the effect emits Reset,
     * which only clears error, loading and navigation.
     */
    private val requestDeleteEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
        actions.ofType(Action.RequestDelete::class.java).switchMap {
            Observable.just(
                state()
                    .details
                    ?.let {
                        when {
                            it.hasFutureSlots -> Action.OpenRejectScope
                            it.currentNeedsRejectReason -> Action.OpenReject

                            else -> Action.DeleteSlotScoped(false)
                        }
                    } ?: Action.Reset
            ).subscribeOn(requestDeleteScheduler)
        }
    }

    private val deleteSlotEffect: (Observable<Action>, () -> State) -> Observable<out Action> = { actions, state ->
        actions.ofType(Action.DeleteSlotScoped::class.java).switchMap { action ->
            val data = state()
            // Example: with cancelFutureSlots false and only futureNeedsRejectReason set, this is
            // false and the cancel call runs.
            val futureRejectReason = action.cancelFutureSlots && data.details?.futureNeedsRejectReason == true

            // A required reject reason opens the reject screen instead of cancelling right away
            if (data.details?.currentNeedsRejectReason == true || futureRejectReason) {
                Observable.just(Action.OpenReject)
            } else {
                // On success LoadDetails is emitted to refetch the slot, and on failure
                // DeleteErrorMapper turns the error into a single Error action.
                cancelSlotUseCase.cancelSlot(data.slotId, "", action.cancelFutureSlots)
                    .andThen(Observable.just<Action>(Action.LoadDetails))
                    .onErrorReturn(DeleteErrorMapper)
                    .startWith(Action.Progress)
            }.subscribeOn(deleteSlotScheduler)
        }
    }

    /**
     * navigateNext holds the pending screen change and stays set until ClearNavigation, Reset,
     * Progress, Error, LoadDetails or Details clears it.
     */
    data class State(
        val slotId: String,
        val error: FormatErrorText? = null,
        val loading: Boolean = false,
        val cancelFutureSlots: Boolean = false,
        val details: SlotDetailsCardData? = null,
        val navigateNext: NavigationTarget? = null
    )

    enum class NavigationTarget { Back, Edit, List, Reject, RejectScope, Finish }

    sealed class Action {
        object LoadDetails : Action()
        object RequestDelete : Action()
        object Reset : Action()
        object Progress : Action()
        object OpenEdit : Action()
        object OpenList : Action()
        object OpenReject : Action()
        object OpenRejectScope : Action()
        object Finish : Action()
        object NavigateBack : Action()
        object ClearNavigation : Action()
        data class Details(val details: SlotDetailsCardData) : Action()
        data class DeleteSlotScoped(val cancelFutureSlots: Boolean) : Action()
        data class Error(val message: FormatErrorText) : Action()
    }


    /**
     * Each effect gets the whole action stream and a state getter, and it filters for its own
     * action type with ofType.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> {
        return listOf(
            loadDetailsEffect,
            requestDeleteEffect,
            deleteSlotEffect
        )
    }

    /**
     * Navigation actions change only navigateNext, and DeleteSlotScoped only records the scope
     * flag. RequestDelete leaves state unchanged, since requestDeleteEffect decides what follows.
     */
    override fun reducer(
        state: State,
        action: Action
    ): State {
        return when (action) {
            is Action.Reset -> state.copy(
                error = null,
                loading = false,
                navigateNext = null
            )

            is Action.Progress -> state.copy(error = null, loading = true, navigateNext = null)
            is Action.Error -> state.copy(
                error = action.message,
                loading = false,
                navigateNext = null
            )

            is Action.LoadDetails -> state.copy(error = null, navigateNext = null)
            is Action.Details -> state.copy(
                error = null,
                loading = false,
                details = action.details,
                navigateNext = null
            )

            is Action.DeleteSlotScoped -> state.copy(cancelFutureSlots = action.cancelFutureSlots)
            is Action.OpenEdit -> state.copy(navigateNext = NavigationTarget.Edit)
            is Action.OpenList -> state.copy(navigateNext = NavigationTarget.List)
            is Action.OpenReject -> state.copy(navigateNext = NavigationTarget.Reject)
            is Action.OpenRejectScope -> state.copy(navigateNext = NavigationTarget.RejectScope)
            is Action.Finish -> state.copy(navigateNext = NavigationTarget.Finish)
            is Action.NavigateBack -> state.copy(navigateNext = NavigationTarget.Back)
            is Action.ClearNavigation -> state.copy(navigateNext = null)

            is Action.RequestDelete -> state
        }
    }

}
