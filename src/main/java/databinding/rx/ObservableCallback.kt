/*
 * Forwards every property change of a data-binding Observable to a Flowable emitter as the whole
 * object, ignoring the property id.
 */
package databinding.rx

import androidx.databinding.Observable
import io.reactivex.FlowableEmitter

class ObservableCallback<T : Observable>(private val emitter: FlowableEmitter<T>) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, propertyId: Int) {
        @Suppress("UNCHECKED_CAST")
        emitter.onNext(observable as T)
    }
}
