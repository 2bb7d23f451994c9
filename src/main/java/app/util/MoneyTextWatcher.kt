/*
 * Reformats an EditText on every edit, reading the typed digits as minor units in exact mode or as
 * a whole number from 0 to 100 otherwise. onTextChanged passes new text to updateText, which
 * detaches the watcher, writes the formatted text, moves the cursor to the end and reattaches;
 * lastText keeps the last accepted result.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MoneyTextWatcher(
    private val inputRef: EditText,
    private val maxValue: Int? = null,
    private val moneyFormatter: MoneyFormatter,
    private val getIsExactAmount: () -> Boolean = { true },
) : TextWatcher {
    private var lastText = ""

    override fun onTextChanged(chars: CharSequence, start: Int, before: Int, count: Int) {
        val stringText = chars.toString()
        // Skips text the watcher wrote itself; blank input is left as typed.
        if (stringText == lastText) return

        if (stringText.isBlank()) return

        updateText(text = stringText)
    }


    override fun afterTextChanged(s: Editable) {
        // no-op
    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // no-op
    }

    private fun updateText(
        text: String
    ) {
        // Detaching stops setText from calling onTextChanged on this watcher again.
        inputRef.removeTextChangedListener(this)
        val updatedText = formatText(text, getIsExactAmount())
        inputRef.setText(updatedText)
        inputRef.setSelection(inputRef.text.length)
        inputRef.addTextChangedListener(this)
    }

    private fun formatText(
        text: String,
        exactAmount: Boolean
    ): String {

        // Separators are stripped so all digits count as minor units: with two fraction digits,
        // 12,345 becomes 12345 and prints 123.45; unparsable input restores lastText.
        val numeric = text.replace("[,.\\s]".toRegex(), "")

        val text = if (exactAmount) {
            val minorVal = numeric.toIntOrNull() ?: return lastText

            // A null or negative maxValue disables clamping.
            val clamped = if (maxValue != null && maxValue >= 0) {
                minorVal.coerceIn(0, maxValue)
            } else minorVal

            moneyFormatter.formatMinor(clamped)

        } else {
            (numeric.toIntOrNull() ?: return lastText).coerceIn(0, 100).toString()
        }

        lastText = text
        return text
    }
}
