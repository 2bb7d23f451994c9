/*
 * Converts durations between DurationUnit values through their java.util.concurrent.TimeUnit
 * equivalents.
 */
package time

open class UnitConversions {

    companion object {

        // Multiplies by the factor when the target unit is finer, otherwise divides by the inverse factor.
        fun convertDouble(sourceDuration: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit) : Double {
            // Hours to minutes gives 60, so 1.5 hours becomes 90.0. Minutes to hours truncates to
            // 0, so the value is divided by 60 instead and 90.0 gives 1.5.
            val targetPerSourceUnit = targetUnit.javaUnit.convert(1, sourceUnit.javaUnit)
            if (targetPerSourceUnit > 0)
                return sourceDuration * targetPerSourceUnit.toDouble()

            return sourceDuration / sourceUnit.javaUnit.convert(1, targetUnit.javaUnit).toDouble()
        }
        /**
         * TimeUnit.convert truncates fractions and saturates at Long.MAX_VALUE or Long.MIN_VALUE
         * on overflow.
         */
        fun convertLong(sourceDuration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit) : Long
            = targetUnit.javaUnit.convert(sourceDuration, sourceUnit.javaUnit)
        fun convertLongAgain(sourceDuration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit) : Long
            = targetUnit.javaUnit.convert(sourceDuration, sourceUnit.javaUnit)

    }
}
