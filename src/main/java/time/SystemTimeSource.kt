/*
 * Supplies nanosecond readings from System.nanoTime to its base.
 */
package time

internal object SystemTimeSource : AbstractTimeSource(DurationUnit.NANOSECONDS) {
    override fun readNanos(): Long = System.nanoTime()
    override fun toString() = "TimeSource(System.nanoTime())"
}
