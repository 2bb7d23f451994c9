/*
 * Gives a lifecycle owner default methods that put RxJava disposables into the DisposableBag from
 * getDisposables and clear them at lifecycle points. The add methods return their argument, so a
 * subscription can be registered inline where it is made. The bindUntil, addDisposable,
 * untilDestroy and disposeOnDestroy(disposable) variants are aliases over the same four buckets.
 * Clearing one bucket also clears the earlier ones.
 */
package databinding.rx

import io.reactivex.disposables.Disposable

interface DisposableHost {
    fun getDisposables(): DisposableBag

    /**
     * Calls getDisposables on every access, so an implementation must return the same bag each
     * time, or adds and clears will reach different bags.
     */
    val lifecycleState: DisposableBag get() = getDisposables()

    fun clearOnDestroy() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.DestroyState)
    }

    fun clearOnCreate() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.CreateState)
    }

    fun clearOnStop() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.StopState)
    }

    fun clearOnPause() {
        this.lifecycleState.clearDisposables(DisposableBag.LifecycleState.PauseState)
    }

    fun <T : Disposable> addOnDestroy(receiver: T): T {
        lifecycleState.addDisposable(DisposableBag.LifecycleState.DestroyState, receiver)
        return receiver
    }

    fun <T : Disposable> addOnCreate(receiver: T): T {
        lifecycleState.addDisposable(DisposableBag.LifecycleState.CreateState, receiver)
        return receiver
    }

    fun <T : Disposable> addOnPause(receiver: T): T {
        lifecycleState.addDisposable(DisposableBag.LifecycleState.PauseState, receiver)
        return receiver
    }

    fun <T : Disposable> addOnStop(receiver: T): T {
        lifecycleState.addDisposable(DisposableBag.LifecycleState.StopState, receiver)
        return receiver
    }

    fun bindUntilDestroy(disposable: Disposable): Disposable = addOnDestroy(disposable)

    fun bindUntilStop(disposable: Disposable): Disposable = addOnStop(disposable)

    fun bindUntilPause(disposable: Disposable): Disposable = addOnPause(disposable)

    /**
     * Files the disposable under destroy, the bucket cleared last.
     */
    fun addDisposable(disposable: Disposable): Disposable = bindUntilDestroy(disposable)

    /**
     * These member extensions work only inside a host, and each one calls the one-argument
     * overload rather than itself.
     */
    fun Disposable.bindUntilDestroy() {
        bindUntilDestroy(this)
    }

    fun Disposable.untilDestroy() {
        bindUntilDestroy(this)
    }

    fun Disposable.addDisposable() {
        bindUntilDestroy(this)
    }

    fun Disposable.bindUntilStop() {
        bindUntilStop(this)
    }

    fun Disposable.bindUntilPause() {
        bindUntilPause(this)
    }

    fun disposeOnDestroy() = clearOnDestroy()

    fun disposeOnDestroy(disposable: Disposable): Disposable = bindUntilDestroy(disposable)

    /**
     * The view goes after onStop, so what outlives it is only bound until destroy.
     */
    fun disposeOnDestroyView() = clearOnStop()

    /**
     * Clears the create, pause and stop buckets, the same work as disposeOnDestroyView.
     */
    fun disposeOnStop() = clearOnStop()

    fun disposeOnPause() = clearOnPause()
}
