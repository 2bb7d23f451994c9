/*
 * Loads the company context, fetches its reviews and maps each into the Review model, parsing
 * timestamps with the DateFormatter.
 */
package app.usecase

import app.api.ApiService
import app.review.model.Review
import app.review.model.ReviewStatus
import app.time.DateFormatter
import app.user.CompanyContextLoader
import io.reactivex.Single

/**
 * The published reviews of the current company.
 */
class LoadCompanyReviewsUseCase(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
    private val dateConverters: DateFormatter
) {
    fun loadReviews(): Single<List<Review>> =
        getTokenAndCompanyUseCase.getCompanyContext().flatMap { context ->
            apiService.getCompanyReviews(context.token, context.companyId)
        }.map { reviews ->
            reviews.map {
                // Every review is marked Approved with no rejection reason; images become a map
                // from photo id to url, empty when the response has none, and a repeated id keeps
                // its last url.
                Review(
                    id = it.id,
                    text = it.text,
                    rating = it.rating,
                    images = (it.images ?: emptyList()).associate { image -> image.id to image.url },
                    status = ReviewStatus.Approved,
                    date = dateConverters.parseZonedDateTime(it.timestamp),
                    rejectionReason = null,
                    userFirstName = it.userFirstName,
                    userLastName = it.userLastName,
                    image = it.userImage,
                )
            }
        }
}
