package app.review

/**
 * View data wrapper for review list
 * @property data representation data item
 * @property expandableText whether the review text is long enough to be expandable
 * @property expanded flag for view expansion
 */
data class ReviewListItem(
    val data: ReviewViewData,
    val expandableText: Boolean,
    var expanded: Boolean
)
