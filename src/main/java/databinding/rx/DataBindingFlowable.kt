/*
 * Turns a data-binding Observable into an Rx stream that emits the object itself: once on
 * subscription, then again on every property change.
 */
package databinding.rx

import androidx.databinding.Observable
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

/**
 * LATEST backpressure keeps only the newest object when a consumer falls behind.
 */
fun <T : Observable> T.toFlowable(): Flowable<T> =
        Flowable.create<T>({
            subscribeObservable(it)
        }, BackpressureStrategy.LATEST)

/**
 * The callback is registered before the first emission so no change is missed, and cancelling the
 * stream removes it.
 */
private fun <T : Observable> T.subscribeObservable(emitter: FlowableEmitter<T>) {
    val callback = ObservableCallback<T>(emitter)
    addOnPropertyChangedCallback(callback)
    emitter.setCancellable {
        unsubscribeObservable(callback)
    }
    emitter.onNext(this)
}

private fun <T : Observable> T.unsubscribeObservable(callback: ObservableCallback<T>) {
    removeOnPropertyChangedCallback(callback)
}

fun <T : Observable> T.toObservable(): io.reactivex.Observable<T> = toFlowable().toObservable()
