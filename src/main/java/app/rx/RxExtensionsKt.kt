/*
 * Provides two Rx helpers. The first delays a Single's result by a fixed 150 ms. The second is a
 * scan that passes the previous mapped value, null at first, with each item to the mapper; ofType
 * drops the NoneOption seed, so only mapped values are emitted.
 */
package app.rx

import app.option.NoneOption
import app.option.Option
import app.option.SomeOption
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

fun <T> Single<T>.withDefaultAnimationDelay(): Single<T> = this.delay(
    150L, TimeUnit.MILLISECONDS
)

// Folds the items into an optional accumulator and emits only the present values.
fun <U, D : Any> Observable<out U>.mapOptionalValues(mapper: (D?, U) -> D): Observable<out D> =
    scan<Option<D?>>(
        NoneOption,
        BiFunction<Option<D?>, U, Option<D?>> { accumulator, element -> SomeOption(mapper(accumulator.getOrNull(), element)) })
        .ofType(SomeOption::class.java)
        .map { it.value as D }
