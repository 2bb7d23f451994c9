/*
 * Adds space after each RecyclerView item, to its right in horizontal mode or below it in vertical
 * mode. A provider sizes that space from the item's view type and the view type of the item after
 * it. The companion's two factories give every item, including the last, the same fixed size.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PaddingDecoration(
    private val vertical: Boolean,
    private val paddingDecoration: (Int, Int) -> Int
) : RecyclerView.ItemDecoration() {

    companion object {
        fun createHorizontal(size: Int): PaddingDecoration {

            return PaddingDecoration(false, FixedPaddingFirst(size))
        }

        fun createVertical(size: Int): PaddingDecoration {
            return PaddingDecoration(true, FixedPaddingSecond(size))
        }
    }

    // Asks the provider with the view type of the item and of the next one (-1 for the last item).
    private fun getPaddingSize(view: View, parent: RecyclerView): Int {
        val position = parent.getChildAdapterPosition(view)
        // A child with no adapter position, such as one being removed, gets no space.
        if (position < 0) {
            return 0
        }
        val adapter = parent.adapter!!
        val viewType = adapter.getItemViewType(position)

        val next = position + 1

        val nextViewType = if (next < adapter.itemCount) adapter.getItemViewType(next) else -1

        return paddingDecoration.invoke(viewType, nextViewType)
    }


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Example: createVertical(8) sets only the bottom offset to 8 for each item; the left, top
        // and right offsets stay 0.
        if (vertical) {
            outRect.set(0, 0, 0, getPaddingSize(view, parent))
        } else {
            outRect.set(0, 0, getPaddingSize(view, parent), 0)
        }
    }
}
