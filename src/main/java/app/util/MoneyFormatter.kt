/*
 * Converts between typed money text and Int minor units, using the currency's default fraction
 * digits to set both printed precision and the scale factor.
 */
package app.util

import android.icu.util.Currency
import android.os.Build
import kotlin.math.pow
import kotlin.math.roundToInt

class MoneyFormatter(
    currency: String = "eur"
) {
    private val fractionDigits: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Currency.getInstance(currency).defaultFractionDigits
    } else {
        // Below API N the java.util lookup is given the uppercased code.
        java.util.Currency.getInstance(currency.uppercase()).defaultFractionDigits
    }

    private val pattern: String = "%.${fractionDigits}f"

    /**
     * Example: for eur, two fraction digits give pattern %.2f and scale 100.
     */
    private val scale: Float = 10.0.pow(fractionDigits).toFloat()

    fun normalizeDecimal(
        s: String
    ): String {
        return s.replace(',', '.')
    }

    fun parseToMinorUnits(
        text: String?
    ): Int {
        // "12.34" becomes 1234; null, comma-separated or unparsable text gives 0.
        return text
            ?.toFloatOrNull()
            ?.let {
                (it * scale).roundToInt()
            } ?: 0
    }

    fun formatMinor(minor: Int): String {
        return formatAmount(
            amount = minor / scale
        )
    }

    fun formatAmount(amount: Float): String {
        // String.format follows the default locale and may print a comma; normalizeDecimal turns
        // it back into a dot.
        val string = pattern.format(
            amount
        )
        return normalizeDecimal(
            s = string
        )
    }
}
