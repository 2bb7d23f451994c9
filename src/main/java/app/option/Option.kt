package app.option

@Suppress(
    "MemberVisibilityCanPrivate",
)
/**
 * Closed set of cases, so a when over Option needs no else branch.
 */
sealed class Option<out T> {

    /** Returns the [value] of [SomeOption] or null for [NoneOption]. */
    abstract fun getOrNull(): T?

    /** Returns the [value] of [SomeOption]; throws NoSuchElementException for [NoneOption]. */
    abstract fun getOrThrow(): T

    /** Destructures to the value, or null for [NoneOption]. */
    open operator fun component1(): T? = getOrNull()
}
