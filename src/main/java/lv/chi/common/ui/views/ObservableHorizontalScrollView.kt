/*
 * A horizontal scroll view that reports each scroll change to an optional listener, passing the
 * new and old horizontal offsets.
 */
package lv.chi.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class ObservableHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {
    var scrollListener: ((ObservableHorizontalScrollView, Int, Int) -> Unit)? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Only the horizontal values are passed on; t and oldt are dropped.
        scrollListener?.invoke(this, l, oldl)
    }
}
