/*
 * MonotonicTimeSource passes markNow and toString straight to SystemTimeSource.
 */
package time

interface TimeSource {
    fun markNow(): TimeMark

    object MonotonicTimeSource : TimeSource {
        private val source = SystemTimeSource
        override fun toString(): String = source.toString()
        override fun markNow(): TimeMark = source.markNow()
    }
}
