/*
 * Registers CompanyReviewsStore under the local alias ReviewSyncStore; the alias exists only at
 * compile time, so Koin binds the CompanyReviewsStore type.
 */
package app.di

import org.koin.core.definition.Definition
import company.reviews.CompanyReviewsStore as ReviewSyncStore

val ReviewSyncStoreDefinition: Definition<ReviewSyncStore> = {
    ReviewSyncStore(
        schedulers = get(),
        loadCompanyReviewsUseCase = get(),
        reviewCardMapper = get()
    )
}
