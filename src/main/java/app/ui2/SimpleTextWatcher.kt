/*
 * Adapts `TextWatcher` into three optional lambdas, so callers can react only to the text-change
 * phase they need. Each override passes its arguments to the matching lambda in the same order,
 * and a null lambda makes that phase a no-op.
 */
package app.ui2

import android.text.Editable
import android.text.TextWatcher

class SimpleTextWatcher(
    private val beforeTextChangedCallback: ((text: CharSequence, startIndex: Int, count: Int, after: Int) -> Unit)? = null,
    private val onTextChangedCallback: ((text: CharSequence, startIndex: Int, before: Int, count: Int) -> Unit)? = null,
    private val afterTextChangedCallback: ((Editable) -> Unit)? = null,
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        afterTextChangedCallback?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        beforeTextChangedCallback?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onTextChangedCallback?.invoke(s, start, before, count)
    }
}
