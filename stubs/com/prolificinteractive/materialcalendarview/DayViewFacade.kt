// Stand-in for MaterialCalendarView 2.x's DayViewFacade (not served here): what a decorator may
// change on the days it decorates.
package com.prolificinteractive.materialcalendarview

import android.graphics.drawable.Drawable

class DayViewFacade internal constructor() {

    internal val spans = mutableListOf<Any>()
    internal var background: Drawable? = null
    internal var selection: Drawable? = null
    internal var daysDisabled = false

    /** Adds a span (e.g. a ForegroundColorSpan) over the day's label. */
    fun addSpan(span: Any) {
        spans.add(span)
    }

    fun setBackgroundDrawable(drawable: Drawable) {
        background = drawable
    }

    /** Drawn behind the day while it is the selected one. */
    fun setSelectionDrawable(drawable: Drawable) {
        selection = drawable
    }

    /** Makes the day not selectable. */
    fun setDaysDisabled(disabled: Boolean) {
        daysDisabled = disabled
    }
}
