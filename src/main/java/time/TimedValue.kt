/*
 * Pairs a value with a raw Long duration. Equality, hashing and text handle the duration through
 * equalsRaw, hashRaw and formatRaw rather than plain Long operations.
 */
package time

/**
 * A value with attached duration information.
 */
class TimedValue<out T>
@PublishedApi internal constructor(
        /** the value */
        val value: T,
        /** the duration of the value */
        val duration: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedValue<*>) return false

        if (value != other.value) return false
        if (!equalsRaw(duration, other.duration)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value counts as 0, so the hash of a null-valued pair comes from the duration
        // alone.
        var result = value?.hashCode() ?: 0
        result = 31 * result + hashRaw(duration)
        return result
    }

    override fun toString(): String = "TimedValue(value=$value, duration=${formatRaw(duration)})"
}
