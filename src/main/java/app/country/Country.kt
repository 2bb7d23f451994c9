package app.country

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

class Country(val isoCode: String, val phoneCode: String, private val countryName: String) {

    /**
     * A blank isoCode gives an empty flag, so the empty Country never reaches toFlagEmoji, which
     * reads the first two code points.
     */
    val flag: String = if (isoCode.isNotBlank()) toFlagEmoji(isoCode) else ""

    val displayText: CharSequence

    init {
        val text = "$flag +$phoneCode $countryName"
        val spannableString = SpannableString(text)
        // Bold span covers "+<phoneCode>"
        val start = flag.length + 1
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            start + phoneCode.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        displayText = spannableString
    }

    /**
     * Returns the plain text without the bold span.
     */
    override fun toString(): String = displayText.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Country) {
            return false
        }
        // flag and displayText derive from these three fields, so comparing them suffices, and
        // hashCode mixes the same fields.
        return isoCode == other.isoCode &&
                phoneCode == other.phoneCode &&
                countryName == other.countryName
    }

    override fun hashCode(): Int {
        var result = isoCode.hashCode()
        result = (31 * result) + phoneCode.hashCode()
        result = (31 * result) + countryName.hashCode()
        return result
    }

    companion object {
        /**
         * A shared instance whose flag is empty and whose text is " + ".
         */
        private val EMPTY = Country("", "", "")
        fun getEmpty(): Country = EMPTY
    }
}
