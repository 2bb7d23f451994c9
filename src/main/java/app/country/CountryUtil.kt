@file:JvmName("CountryUtil")

package app.country

import android.content.Context
import android.telephony.TelephonyManager

import java.util.Locale

/**
 * Maps the first two letters of an upper-case ISO code to regional indicator symbols.
 */
fun toFlagEmoji(countryIsoCode: String): String {
    // Offset maps 'A' (0x41) to regional indicator A (0x1F1E6); lower-case or non-letter input
    // yields other code points.
    val firstLetter = Character.codePointAt(countryIsoCode, 0) - 0x41 + 0x1F1E6
    val secondLetter = Character.codePointAt(countryIsoCode, 1) - 0x41 + 0x1F1E6
    return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
}

/**
 * Returns the SIM's country ISO code in upper case, falling back to the network's
 * unless the phone is CDMA; null if neither is a 2-letter code.
 */
fun detectCountryIso(appContext: Context): String? {
    val tm = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Only two-letter codes are accepted; anything else falls through.
    tm.simCountryIso?.takeIf { it.length == 2 }?.let {
        return it.uppercase(Locale.US)
    }
    // CDMA network country is skipped as it is treated as unreliable here.
    if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
        tm.networkCountryIso?.takeIf { it.length == 2 }?.let {
            return it.uppercase(Locale.US)
        }
    }
    return null
}
