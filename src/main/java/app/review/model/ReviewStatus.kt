/*
 * Lists review states, each with a string value; the companion hands EnumLookup a map from each
 * value to its constant and names Pending as the default.
 */
package app.review.model

import lookup.EnumLookup as BaseLookup

enum class ReviewStatus(val value: String) {
    Pending(value = "pending"),
    Approved(value = "approved"),
    Rejected(value = "rejected");

    companion object :
        BaseLookup<String, ReviewStatus>(values().associateBy { target: ReviewStatus -> target.value }) {
        override fun defaultValue(): ReviewStatus = Pending
    }
}
