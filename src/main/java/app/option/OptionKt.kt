package app.option

/** Wraps the receiver in a [SomeOption], or returns [NoneOption] when it is null. */
fun <T : Any> T?.of(): Option<T> {
    // A null receiver yields the shared NoneOption, and anything else is wrapped.
    return if (this == null) NoneOption else SomeOption(this)
}
