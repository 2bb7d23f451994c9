/*
 * Wraps libphonenumber: parse picks how the text is read, run lists the region of a typed number
 * with its international and national forms, and normalize gives E.164 for valid numbers only.
 */
package app.phone

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import io.reactivex.Maybe

/**
 * Reads a typed phone number (with or without its leading "+") as an international number.
 */
class NormalizePhoneNumberUseCase(private val util: PhoneNumberUtil = PhoneNumberUtil.getInstance()) {

    class PhoneInfoEntity(val isoCode: String, val phone: String?, val phoneNationalFormat: String?)

    /**
     * The countries the number can belong to; empty when it can't be read.
     */
    fun run(phone: String?): Maybe<List<PhoneInfoEntity>> = Maybe.fromCallable {
        /**
         * A null or unreadable number completes the Maybe empty instead of with an error.
         */
        val number = phone?.let { parse(it, null) } ?: return@fromCallable null
        /**
         * At most one region; when none is found an empty list is still emitted.
         */
        listOfNotNull(util.getRegionCodeForNumber(number)?.let {
            PhoneInfoEntity(it, util.format(number, PhoneNumberFormat.INTERNATIONAL), util.format(number, PhoneNumberFormat.NATIONAL))
        })
    }

    /**
     * The number in E.164 form, or null when it is not a valid number for the given country.
     */
    fun normalize(phone: String, isoCode: String? = null): String? =
        parse(phone, isoCode)?.takeIf { util.isValidNumber(it) }?.let { util.format(it, PhoneNumberFormat.E164) }

    private fun parse(phone: String, isoCode: String?) = try {
        // Without an iso code the text is made to start with exactly one '+', so "44 20..." and
        // "+44 20..." read the same as international; with a code, the text is read as typed in
        // that region.
        util.parse(if (isoCode == null) "+" + phone.removePrefix("+") else phone, isoCode?.uppercase())
    } catch (e: NumberParseException) {
        // Parse failures become null, so callers get an empty result rather than an exception.
        null
    }
}
