package databinding.rx

import io.reactivex.disposables.Disposable

/**
 * Each clear delegates to DisposableBag, where clearing a state also clears every lower-ranked
 * state.
 */
interface DisposableHost {
    val lifecycleState: DisposableBag

    fun clearOnDestroy() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.DestroyState)
    }

    fun clearOnCreate() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.StopState)
    }

    fun clearOnStop() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.CreateState)
    }

    fun clearOnPause() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.PauseState)
    }

    /**
     * DestroyState items survive every clear except clearOnDestroy.
     */
    fun <T : Disposable> addOnDestroy(receiver: T): T {
        lifecycleState.addDisposable(DisposableBag.LifecycleState.DestroyState, receiver)
        return receiver
    }

    /**
     * CreateState items are disposed by any clear call.
     */
    fun <T : Disposable> addOnCreate(receiver: T): T {
        lifecycleState.addDisposable(DisposableBag.LifecycleState.CreateState, receiver)
        return receiver
    }

    fun <T : Disposable> addOnPause(receiver: T): T {
        lifecycleState.addDisposable(DisposableBag.LifecycleState.PauseState, receiver)
        return receiver
    }
}
