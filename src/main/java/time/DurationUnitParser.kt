/*
 * Parses unit symbols, either short suffixes or ISO 8601 designators, into DurationUnit values.
 * Both parsers throw IllegalArgumentException for any symbol they do not map.
 */
package time

class DurationUnitParser : UnitConversions() {

    companion object {

        /**
         * Matching is exact and case-sensitive, so "ms" gives MILLISECONDS but "MS" throws.
         */
        fun parseShortUnit(shortName: String): DurationUnit {
            return when (shortName) {
                "d" -> DurationUnit.DAYS
                "h" -> DurationUnit.HOURS
                "m" -> DurationUnit.MINUTES
                "s" -> DurationUnit.SECONDS
                "ms" -> DurationUnit.MILLISECONDS
                "us" -> DurationUnit.MICROSECONDS
                "ns" -> DurationUnit.NANOSECONDS
                else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
            }
        }

        /**
         * isTime says whether the symbol came after the ISO 'T' separator. There 'M' gives
         * MINUTES, and before 'T' only 'D' is accepted, so 'M' throws.
         */
        fun parseIsoUnit(unitChar: Char, isTime: Boolean): DurationUnit {
            return if (!isTime) {
                when (unitChar) {
                    'D' -> DurationUnit.DAYS
                    else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                }
            } else {
                when (unitChar) {
                    'H' -> DurationUnit.HOURS
                    'M' -> DurationUnit.MINUTES
                    'S' -> DurationUnit.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                }
            }
        }

    }
}
