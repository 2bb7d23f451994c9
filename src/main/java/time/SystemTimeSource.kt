package time

internal object SystemTimeSource : AbstractTimeSource(TimeUnit2.NANOSECONDS) {
    /**
     * A single nanoTime value has no fixed origin; only the difference between two readings means
     * anything.
     */
    override fun readNanos(): Long = System.nanoTime()
    override fun toString() = "TimeSource(System.nanoTime())"
}
