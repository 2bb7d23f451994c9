/*
 * Draws a drawable divider across the bottom edge of each RecyclerView child that a predicate
 * selects, on top of the drawn items. The companion builds instances from a drawable resource,
 * either with DefaultDividerPredicate or with a view-type predicate wrapped in PredicateAdapter.
 * getItemOffsets is not overridden, so no space is reserved and the divider overlaps the item's
 * last pixels.
 */
package ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import lv.chi.spendo.business.R.drawable as DrawableIds

class DividerDecoration(
    private val divider: Drawable,
    private val requiresDecorationPredicate: (View, RecyclerView) -> Boolean
) : RecyclerView.ItemDecoration() {
    /**
     * One Rect reused for every child on every frame, so drawing allocates nothing;
     * getDecoratedBoundsWithMargins overwrites it each time.
     */
    private val bounds = Rect()

    private fun drawDividers(canvas: Canvas, parent: RecyclerView) {

        // Saving first lets the restore below undo the padding clip, so it does not leak into
        // later drawing on this canvas.
        canvas.save()
        val left: Int
        val right: Int
        // When the list clips to padding, dividers span only the content area and are clipped to
        // it; otherwise they run the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft()
            right = parent.getWidth() - parent.getPaddingRight()
            canvas.clipRect(
                left,
                parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom()
            )
        } else {
            left = 0
            right = parent.getWidth()
        }
        val childCount = parent.getChildCount()
        if (childCount > 0) {
            var i = 0
            // Visits indexes 0 to childCount - 1: with 3 children the test compares 1, 2 and 3
            // against 3, stopping after index 2.
            do {
                val child = parent.getChildAt(i)

                if (requiresDecorationPredicate.invoke(child, parent)) {
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // Adding translationY keeps the divider attached to an item while it is
                    // animated or dragged.
                    val bottom = bounds.bottom + child.translationY.roundToInt()
                    // The divider is drawn inside the item: a bottom of 200 with a 2px drawable
                    // gives the band 198 to 200.
                    val top = bottom - divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            } while (i++ + 1 < childCount)
        }

        canvas.restore()
    }

    /**
     * Drawing over the items keeps the divider from being covered by item backgrounds.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawDividers(canvas, parent)
    }

    companion object {
        fun createDivider(
            context: Context,
            dividerResId: Int = DrawableIds.divider
        ): DividerDecoration {
            // Throws if the resource cannot be resolved to a drawable.
            val divider = ContextCompat.getDrawable(context, dividerResId)!!

            return DividerDecoration(divider, DefaultDividerPredicate)
        }

        fun createDividerWithPredicate(
            context: Context,
            dividerResId: Int = DrawableIds.divider,
            predicate: (Int, Int) -> Boolean = AlwaysTruePredicate
        ): DividerDecoration {
            val divider = ContextCompat.getDrawable(context, dividerResId)!!
            // Lets the caller's predicate decide from the item's view type and the next item's
            // view type.
            val dividerPredicate = PredicateAdapter(predicate)
            return DividerDecoration(divider, dividerPredicate)
        }
    }
}
