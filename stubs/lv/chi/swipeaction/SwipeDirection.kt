// Stand-in for the swipe-action library's SwipeDirection (lv.chi.swipeaction), which no registry
// serves.
package lv.chi.swipeaction

/** The way the content is dragged: [Left] moves it to the left, uncovering the view's right side. */
enum class SwipeDirection {
    Left,
    Right
}
