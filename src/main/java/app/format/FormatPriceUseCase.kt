/*
 * Converts decimal price strings to whole minor units and formats minor units as currency text in
 * the current locale. Both directions look up the currency's default fraction digits. They use ICU
 * Currency on API 24 and later, and java.util.Currency with an uppercased code on older versions.
 * A null currency code falls back to "eur", and format and parse delegate to formatCurrency and
 * toMinorUnits.
 */
package app.format

import android.icu.text.NumberFormat as AndroidNumberFormat
import android.icu.util.Currency as AndroidCurrency
import android.icu.util.CurrencyAmount
import android.os.Build
import app.locale.LocaleManager
import java.math.BigDecimal
import timber.log.Timber

class FormatPriceUseCase(
    private val localeProvider: LocaleManager
) {

    companion object

    /**
     * Gives 10 to the power digits, for example 100.0 for 2 digits.
     */
    private fun decimalScale(digits: Int): Double =
        Math.pow(10.0, digits.toDouble())

    fun toMinorUnits(
        price: String,
        currency: String?
    ): Int {
        val currencyCode = currency ?: "eur"

        return try {
            // The scaling truncates toward zero. With 2 fraction digits, "5.5" gives 550 and
            // "5.555" gives 555.
            val (bigDecimalPrice, digits) =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val c = AndroidCurrency.getInstance(currencyCode)
                    BigDecimal(price) to c.defaultFractionDigits
                } else {
                    // java.util.Currency looks up ISO codes in upper case, so "eur" is uppercased
                    // to "EUR".
                    val c = java.util.Currency.getInstance(currencyCode.uppercase())
                    BigDecimal(price) to c.defaultFractionDigits
                }

            bigDecimalPrice.movePointRight(digits).toInt()
        } catch (e: NumberFormatException) {
            Timber.e(e)
            // A price that BigDecimal cannot parse, such as "abc", is logged and gives 0.
            0
        }
    }

    fun formatCurrency(
        price: Int,
        currency: String?
    ): String {
        val locale = localeProvider.currentLocale
        val currencyCode = currency ?: "eur"

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val c = AndroidCurrency.getInstance(currencyCode)

            // Int divided by the Double scale, for example 1999 / 100.0 = 19.99 for a 2-digit
            // currency.
            val scaled =
                price / decimalScale(c.defaultFractionDigits)

            AndroidNumberFormat
                .getCurrencyInstance(locale)
                .format(CurrencyAmount(scaled, c))
        } else {
            val c = java.util.Currency.getInstance(currencyCode.uppercase())

            val scaled =
                price / decimalScale(c.defaultFractionDigits)

            java.text.NumberFormat
                .getCurrencyInstance(locale)
                .apply { this.currency = c }
                .format(scaled)
        }
    }

    fun format(price: Int, currencyIso: String?): String = formatCurrency(price, currencyIso)

    fun parse(price: String, currency: String?): Int = toMinorUnits(price, currency)
}
