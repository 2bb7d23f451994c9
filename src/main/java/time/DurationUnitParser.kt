package time

class DurationUnitParser : UnitConversions() {

    companion object {

        /**
         * Names are case-sensitive: "m" is minutes, and "M" or "H" throw here.
         */
        fun parseShortUnit(shortName: String): TimeUnit2 {
            return when (shortName) {
                "d" -> TimeUnit2.DAYS
                "h" -> TimeUnit2.HOURS
                "m" -> TimeUnit2.MINUTES
                "s" -> TimeUnit2.SECONDS
                "ms" -> TimeUnit2.MILLISECONDS
                "us" -> TimeUnit2.MICROSECONDS
                "ns" -> TimeUnit2.NANOSECONDS
                else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
            }
        }

        /**
         * isTime marks the part after the ISO 'T' designator, where 'M' means minutes. Before it,
         * only 'D' is accepted, so years, months and weeks throw.
         */
        fun parseIsoUnit(unitChar: Char, isTime: Boolean): TimeUnit2 {
            return if (!isTime) {
                when (unitChar) {
                    'D' -> TimeUnit2.DAYS
                    else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                }
            } else {
                when (unitChar) {
                    'H' -> TimeUnit2.HOURS
                    'M' -> TimeUnit2.MINUTES
                    'S' -> TimeUnit2.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                }
            }
        }

    }
}
