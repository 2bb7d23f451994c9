package app.rx

import app.option.NoneOption
import app.option.Option
import app.option.SomeOption
import ef.o_2
import ef.s_2
import kf.b_2
import java.util.concurrent.TimeUnit

/**
 * Delays each emission by 150 ms.
 */
fun <T> s_2<T>.withDefaultAnimationDelay(): s_2<T> = this.e(
    150L, TimeUnit.MILLISECONDS
)

// Folds the items into an optional accumulator and emits only the present values.
fun <U, D> o_2<out U>.mapOptionalValues(mapper: (D, U) -> D): o_2<out D> =
    F<Option<D>>(
        NoneOption.NONE,
        b_2<Option<D>, U, Option<D>> { accumulator, element -> SomeOption(mapper(accumulator.orThrow, element)) })
        .D(SomeOption::class.java)
        .A { it.value as D }
