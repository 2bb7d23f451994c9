/*
 * Marks the header as selected whenever the list is scrolled away from its top.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderScrollListener(private val header: View) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        header.isSelected = recyclerView.canScrollVertically(-1)
    }
}
