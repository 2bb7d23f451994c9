/*
 * Runs a block once after the next layout pass, and sets a view's width.
 */
package app.ui.util

import android.view.View
import android.view.ViewTreeObserver

fun View.runAfterLayout(block: () -> Unit) {
    val observer = viewTreeObserver
    observer.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // After the block runs, a dead captured observer is replaced by the view's current
                // one before the listener is removed.
                block()
                (if (observer.isAlive) observer else viewTreeObserver).removeOnGlobalLayoutListener(this)
            }
        },
    )
}

fun View.setWidth(width: Int) {
    layoutParams.width = width
    requestLayout()
}
