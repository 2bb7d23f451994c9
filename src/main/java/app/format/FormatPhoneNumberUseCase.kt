/*
 * Formats a phone number with Android's PhoneNumberUtils after giving it a leading plus, and
 * format and run both delegate to formatPhoneNumber.
 */
package app.format

import android.telephony.PhoneNumberUtils

class FormatPhoneNumberUseCase {
    fun formatPhoneNumber(
        number: String,
        defaultCountryIso: String? = null
    ): String {

        // One leading plus is stripped and then added back, so "49 30" and "+49 30" both become
        // "+49 30".
        val normalized =
            "+${number.removePrefix("+")}"

        return PhoneNumberUtils.formatNumber(normalized, defaultCountryIso)
    }

    fun format(number: String, defaultCountryIso: String? = null): String = formatPhoneNumber(number, defaultCountryIso)

    fun run(number: String): String = formatPhoneNumber(number)
}
