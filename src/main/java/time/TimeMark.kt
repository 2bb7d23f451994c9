package time

/**
 * A time point captured by a [TimeSource]. See [TimeSource.markNow].
 */
abstract class TimeMark {

    /**
     * Subclasses define what this Long holds; no unit is fixed here.
     */
    abstract fun read(): Long

}
