// Stand-in for the swipe-action library's SwipeGestureListener (lv.chi.swipeaction), which no
// registry serves.
package lv.chi.swipeaction

interface SwipeGestureListener {
    /**
     * Called when a swipe passed the threshold and was released. Return true when the swipe is
     * handled and the content should slide back; false keeps the background uncovered.
     */
    fun onSwiped(swipeActionView: SwipeActionView): Boolean
}
