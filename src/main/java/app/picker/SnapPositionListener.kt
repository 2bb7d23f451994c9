/*
 * Reports the adapter position that the snap helper would snap to. Reporting happens either on
 * every scroll step or only once scrolling comes to rest, chosen by settledOnly. Both callbacks
 * share lastPosition, so onPositionChange fires only when the found position differs from the last
 * one reported.
 */
package app.picker

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import androidx.recyclerview.widget.SnapHelper

class SnapPositionListener(

    private val snapHelper: SnapHelper,
    private val settledOnly: Boolean,
    private val onPositionChange: (Int) -> Unit

) : OnScrollListener() {

    /**
     * Starting as NO_POSITION means the first real position found is always reported; losing the
     * snap view after that reports NO_POSITION.
     */
    private var lastPosition = NO_POSITION

    private fun findCenterPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return NO_POSITION
        // If there is no layout manager or no snap view, the result is NO_POSITION rather than an
        // exception.
        val centerView = snapHelper.findSnapView(layoutManager) ?: return NO_POSITION
        return layoutManager.getPosition(centerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // In settled mode only the idle state reaches the lookup; in live mode this callback does
        // nothing beyond the super call.
        if (!settledOnly || newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = findCenterPosition(recyclerView)
        if (lastPosition != position) {
            lastPosition = position
            onPositionChange(position)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Live mode checks the position on every scroll delta instead.
        if (settledOnly) return
        val position = findCenterPosition(recyclerView)
        if (lastPosition != position) {
            lastPosition = position
            onPositionChange(position)
        }
    }
}
