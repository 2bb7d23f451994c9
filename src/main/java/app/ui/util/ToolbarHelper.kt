/*
 * Adds an offset to a view's top margin; a null view or one without margin params is left as is.
 */
package app.ui.util

import android.view.View
import android.view.ViewGroup

/**
 * Moves a toolbar drawn under the status bar down by the status bar's height.
 */
object ToolbarHelper {
    fun applyToolbarOffset(toolbar: View?, offset: Int) {
        val params = toolbar?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Adds to the margin, so calling twice shifts the view twice.
        params.topMargin += offset
        toolbar.layoutParams = params
    }
}

fun View.applyOffset(offset: Int) = ToolbarHelper.applyToolbarOffset(this, offset)
