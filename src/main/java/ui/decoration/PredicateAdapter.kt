package ui.decoration

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the view type of the item and of the next one (-1 for the last item)
 * to the wrapped predicate.
 */
internal class PredicateAdapter(private val predicate: (Int, Int) -> Boolean) :
    (View, RecyclerView) -> Boolean {
    override fun invoke(view: View, parent: RecyclerView): Boolean {

        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as those being removed, get no divider.
        if (position < 0) {
            return false
        }
        // Throws if the RecyclerView has no adapter.
        val adapter = parent.adapter!!
        val viewType = adapter.getItemViewType(position)

        val next = position + 1

        // -1 marks the last item, so the predicate can leave out a trailing divider.
        val nextViewType = if (next < adapter.itemCount) adapter.getItemViewType(next) else -1

        return predicate.invoke(viewType, nextViewType)
    }
}
