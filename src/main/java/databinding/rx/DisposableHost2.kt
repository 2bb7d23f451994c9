/*
 * A smaller variant of DisposableHost in which the implementer supplies the bag as a property. It
 * has no create-level clear, and addDisposable always files under destroy and returns its
 * argument.
 */
package databinding.rx

import io.reactivex.disposables.Disposable

interface DisposableHost2 {
    val lifecycleState: DisposableBag

    fun clearOnDestroy() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.DestroyState)
    }

    fun clearOnStop() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.StopState)
    }

    fun clearOnPause() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.PauseState)
    }

    fun <T : Disposable> addDisposable(receiver: T): T {
        lifecycleState.addDisposable(DisposableBag.LifecycleState.DestroyState, receiver)
        return receiver
    }
}
