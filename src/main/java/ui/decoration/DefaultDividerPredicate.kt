/*
 * Gives a divider to every adapter position except the last.
 */
package ui.decoration

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal object DefaultDividerPredicate : (View, RecyclerView) -> Boolean {
    override fun invoke(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val itemTotal = parent.adapter?.itemCount ?: 0
        // With 5 items the range is 0..3, so position 4 and NO_POSITION (-1) get none. With no
        // adapter, itemTotal is 0 and the range 0..-2 is empty.
        return position in 0..(itemTotal - 2)
    }
}
