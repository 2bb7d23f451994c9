package app.base

import androidx.lifecycle.ViewModel
import logging.Logger
import app.rx2.SchedulerProvider
import com.freeletics.rxredux.reduxStore
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

typealias ReduxActionTransformer<A, S> = (Observable<A>, () -> S) -> Observable<out A>

/**
 * The store is built from dispatched actions on each call to state; every new state is also pushed
 * to a relay that getState replays.
 */
abstract class ReduxViewModel<S : Any, A : Any>(val schedulers: SchedulerProvider) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val stateRelay = BehaviorRelay.create<S>()

    private val actionRelay = PublishRelay.create<A>()

    private var lastAction: A? = null

    private var initialized: Boolean = false

    open fun reducer(state: S, action: A): S = reduce(state, action)

    open fun reduce(state: S, action: A): S = state

    open fun defaultState(): S = throw IllegalStateException("Must either override defaultState() or provide initial state on subscription")

    open fun getActionTransformers(): List<ReduxActionTransformer<A, S>> = emptyList()

    protected open fun onStart() {}

    // onStart runs once per instance, on the first call only.
    fun ensureStarted() {
        if (!initialized) {
            onStart()
        }
        initialized = true
    }

    // The relay keeps the latest state, so a new subscriber gets it at once, then later states on
    // the main scheduler.
    fun getState(): Observable<S> = stateRelay.doOnError { logSideEffectError(it) }.observeOn(schedulers.main())

    // Sends the last dispatched action again; does nothing before any dispatch.
    fun replayLastAction() {
        lastAction?.apply {
            actionRelay.accept(this)
        }
    }

    /**
     * Builds the store from the dispatched actions and publishes every new state.
     *
     * @param initialState - overrides [defaultState] when it yields a state
     */
    fun state(initialState: (() -> S)? = null): Observable<S> = actionRelay.reduxStore(
        initialState?.invoke() ?: defaultState(),
        getActionTransformers(),
        this::reducer
    ).doOnNext { emitState(it) }.doOnError { logError(it) }.observeOn(schedulers.main())

    protected fun <A1, S1> epic(transformer: ReduxActionTransformer<A1, S1>): ReduxActionTransformer<A1, S1> = transformer

    /**
     * Side effect for one action type; the block gets each such action with the state at its
     * arrival. A newer action of the type drops what the one before still has to emit, so a late
     * answer (e.g. for a day no longer shown) can't overwrite the newer one.
     */
    protected inline fun <reified T : A> mapAction(crossinline block: (T, S) -> Observable<out A>): ReduxActionTransformer<A, S> =
        { actions, state -> actions.ofType(T::class.java).switchMap { block(it, state()) } }

    /**
     * Like [mapAction], but the block reads the state itself, when it needs it.
     */
    protected inline fun <reified T : A> mapFilter(crossinline block: (T, () -> S) -> Observable<out A>): ReduxActionTransformer<A, S> =
        { actions, state -> actions.ofType(T::class.java).flatMap { block(it, state) } }

    fun reduxStore(initialState: (() -> S)? = null): Observable<S> = state(initialState)

    fun stateWith(initialState: (() -> S)? = null): Observable<S> = state(initialState)

    fun observeState(initialState: (() -> S)? = null): Observable<S> = state(initialState)

    fun stateAsObservable(): Observable<S> = state()

    /**
     * Builds the store again from the last published state, or from [defaultState] before any.
     */
    fun optionalState(): Observable<S> = state { stateRelay.value ?: defaultState() }

    fun input(action: A) = dispatch(action)

    fun retry() = replayLastAction()

    fun resubmit() = replayLastAction()

    // The error is cleared by running the failed action again.
    fun clearError() = replayLastAction()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    // Actions dispatched while nothing subscribes to state are not queued; they are only kept as
    // lastAction.
    fun dispatch(action: A) {
        actionRelay.accept(action)
        lastAction = action
    }

    private fun emitState(state: S) = stateRelay.accept(state)

    private fun logError(e: Throwable) = Logger.error(e, "Unhandled side-effect error! Shame!")

    private fun logSideEffectError(e: Throwable) = Logger.error(e, "Unhandled side-effect error! Shame!")

}
