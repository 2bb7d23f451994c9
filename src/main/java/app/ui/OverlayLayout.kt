/*
 * Inflates its own child content on creation and can then be placed as a full-width band covering
 * the vertical span of a given rectangle.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import lv.chi.spendo.business.R.layout as LayoutIds

class OverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(LayoutIds.overlay_layout, this, true)
    }


    /**
     * Only top and height are read: Rect(10, 40, 200, 140) gives a full-width view 100 px tall
     * with a 40 px top margin.
     */
    fun setPosition(position: Rect) {
        val params =
            FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, position.height())
        params.topMargin = position.top
        layoutParams = params
    }
}
