// Stand-in for RxRedux (com.freeletics.rxredux): the reduxStore operator, which is not served by
// any registry reachable here.
package com.freeletics.rxredux

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Turns a stream of actions into a stream of states. The initial state is emitted on subscription,
 * then every action (from upstream or from a side effect) goes through [reducer] and the new state
 * is emitted. Each side effect sees the actions after they were reduced, plus a function that reads
 * the current state; the actions it emits are fed back into the store.
 */
fun <S : Any, A : Any> Observable<A>.reduxStore(
    initialState: S,
    sideEffects: Iterable<(Observable<A>, () -> S) -> Observable<out A>>,
    reducer: (S, A) -> S
): Observable<S> {
    val upstream = this
    return Observable.create { emitter ->
        val disposables = CompositeDisposable()
        emitter.setDisposable(disposables)
        val reduced = PublishSubject.create<A>().toSerialized()
        val lock = Any()
        var state = initialState
        val stateAccessor: () -> S = { synchronized(lock) { state } }

        val onAction: (A) -> Unit = { action ->
            val next: S? = synchronized(lock) {
                if (emitter.isDisposed) return@synchronized null
                val newState = try {
                    reducer(state, action)
                } catch (t: Throwable) {
                    emitter.onError(ReducerException(state, action, t))
                    return@synchronized null
                }
                state = newState
                emitter.onNext(newState)
                newState
            }
            if (next != null) reduced.onNext(action)
        }
        val onError: (Throwable) -> Unit = { emitter.onError(it) }

        emitter.onNext(initialState)
        for (sideEffect in sideEffects) {
            disposables.add(sideEffect(reduced, stateAccessor).subscribe({ onAction(it) }, onError))
        }
        disposables.add(upstream.subscribe({ onAction(it) }, onError, { emitter.onComplete() }))
    }
}
