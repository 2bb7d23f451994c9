/*
 * Turns Review models into ReviewViewData, titled either with a given service image and title or
 * with the reviewer's name, and wraps the latter in a ReviewListItem with its expansion flags.
 * Both paths format the date with one medium-date formatter and trim the review text.
 */
package app.review

import android.content.Context
import lv.chi.spendo.business.R.integer as IntegerIds
import app.review.model.Review
import app.time.DateFormatter
import lv.chi.common.ui.gallery.GalleryImage
import org.threeten.bp.format.DateTimeFormatter

class ReviewMapper(
    dateConverters: DateFormatter,
    private val context: Context
) {
    private val reviewFormatter: DateTimeFormatter = dateConverters.mediumDateFormatter()

    private fun isLongText(text: String?): Boolean {
        // Null counts as empty, and the length must exceed the integer resource: with a limit of
        // 200, a 200-character text is short and a 201-character one is long. The untrimmed text
        // is measured.
        return (text ?: "").length > context.resources.getInteger(IntegerIds.text_length_limit)
    }

    /**
     * Creates view data for a review of a service.
     * @param review review to represent
     * @param serviceImage service image url
     * @param serviceTitle service title
     */
    fun toViewData(
        review: Review,
        serviceImage: String,
        serviceTitle: String
    ): ReviewViewData {
        return ReviewViewData(
            id = review.id,
            imageUrl = serviceImage,
            title = serviceTitle,
            rating = review.rating,
            date = reviewFormatter.format(review.date),
            status = review.status,
            text = review.text.orEmpty().trim(),
            images = review.images.map { GalleryImage(it.key, it.value) },
            firstName = null,
            lastName = null,
            isClient = false
        )
    }

    /**
     * Creates a list item from a review, titled with the reviewer's name.
     * @param review review to represent
     */
    fun toListItem(review: Review): ReviewListItem {
        val isLongText = isLongText(review.text)

        val item = ReviewViewData(
            id = review.id,
            imageUrl = review.image,
            title = "${review.userFirstName} ${review.userLastName.orEmpty()}".trim(),
            rating = review.rating,
            date = reviewFormatter.format(review.date),
            status = review.status,
            text = review.text.orEmpty().trim(),
            images = review.images.map { GalleryImage(it.key, it.value) },
            isClient = true,
            firstName = review.userFirstName,
            lastName = review.userLastName
        )
        // Long texts start collapsed and short ones start expanded.
        return ReviewListItem(
            item,
            isLongText,
            !isLongText
        )
    }
}
