/*
 * A vertical scroll view that reports scroll changes to an optional listener. It also marks an
 * optional header as selected while the content is scrolled away from the top.
 */
package lv.chi.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ScrollView(context, attrs, defStyleAttr, defStyleRes) {
    var scrollListener: ((ObservableScrollView, Int, Int) -> Unit)? = null
    private var header: View? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.invoke(this, t, oldt)
        // canScrollVertically(-1) is false at scrollY 0, so the header is unselected at the top.
        // It only updates on a scroll change, not when setHeader is called.
        header?.isSelected = canScrollVertically(-1)
    }

    fun setHeader(header: View) {
        this.header = header
    }
}
