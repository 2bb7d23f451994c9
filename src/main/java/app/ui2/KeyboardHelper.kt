/*
 * Thin wrappers over InputMethodManager.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows the soft keyboard for a view, or hides it from whatever view of an activity has focus.
 */
object KeyboardHelper {

    fun showKeyboard(view: View) {
        // Focus comes first, since showSoftInput is asked for this view as the one taking input.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(activity: Activity) {
        // Falls back to the decor view's token when nothing has focus; with no window there is
        // nothing to hide.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hide(activity: Activity) = hideKeyboard(activity)
}
