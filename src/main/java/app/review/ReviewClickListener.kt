/*
 * Callback that receives the id of a review whose icon was tapped.
 */
package app.review

interface ReviewClickListener {
    fun onReviewClick(id: String)
}
