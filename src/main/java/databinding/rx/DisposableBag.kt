/*
 * Sorts disposables into four buckets by the lifecycle point at which they should be dropped.
 * Clearing is cumulative, in the order create, pause, stop, destroy. A disposable added under
 * CreateState goes on any clear call. One under DestroyState goes only when DestroyState itself is
 * cleared.
 */
package databinding.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposableBag {
    sealed class LifecycleState {
        object CreateState : LifecycleState()
        object PauseState : LifecycleState()
        object StopState : LifecycleState()
        object DestroyState : LifecycleState()
    }

    /**
     * CompositeDisposable.clear disposes the contents but leaves the container usable, so each
     * bucket can be refilled after it is cleared.
     */
    private val createDisposables: CompositeDisposable = CompositeDisposable()
    private val pauseDisposables: CompositeDisposable = CompositeDisposable()
    private val stopDisposables: CompositeDisposable = CompositeDisposable()
    private val destroyDisposables: CompositeDisposable = CompositeDisposable()

    fun addDisposable(state: LifecycleState, disposable: Disposable) {
        if (state == LifecycleState.CreateState) {
            createDisposables.add(disposable)
        } else if (state == LifecycleState.PauseState) {
            pauseDisposables.add(disposable)
        } else if (state == LifecycleState.StopState) {
            stopDisposables.add(disposable)
        } else if (state == LifecycleState.DestroyState) {
            destroyDisposables.add(disposable)
        }
    }

    /**
     * Example: clearing StopState disposes the create, pause and stop entries but keeps the
     * destroy entries alive.
     */
    fun clearDisposables(state: LifecycleState) {
        if (state == LifecycleState.DestroyState) {
            createDisposables.clear()
            pauseDisposables.clear()
            stopDisposables.clear()
            destroyDisposables.clear()
        } else if (state == LifecycleState.StopState) {
            createDisposables.clear()
            pauseDisposables.clear()
            stopDisposables.clear()
        } else if (state == LifecycleState.PauseState) {
            createDisposables.clear()
            pauseDisposables.clear()
        } else if (state == LifecycleState.CreateState) {
            createDisposables.clear()
        }
    }
}
