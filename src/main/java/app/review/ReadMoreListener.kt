/*
 * Callback that the review adapter fires when a review's details area is tapped.
 */
package app.review

interface ReadMoreListener {
    fun onReadMoreClick()
}
