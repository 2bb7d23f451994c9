/*
 * Link-handling movement method that never lets an exception from link touch handling escape.
 */
package app.ui2

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

object SafeLinkMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(widget, buffer, event)
        } catch (e: Exception) {
            // After an exception the event is reported as consumed, so nothing else processes that
            // touch.
            true
        }
    }
}
