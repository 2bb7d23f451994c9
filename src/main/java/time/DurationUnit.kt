/*
 * Seven constants in ascending size, so ordinal order follows unit size. javaUnit gives the
 * matching TimeUnit for conversions.
 */
package time

import java.util.concurrent.TimeUnit

/**
 * Duration units of this package, each backed by the java.util.concurrent unit of the same size.
 */
enum class DurationUnit(val javaUnit: TimeUnit) {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS)
}
