package app.di

import org.koin.core.definition.Definition
import reviewsync.ReviewSyncStore

/**
 * Gets a new ReviewMapper each time, since that mapper is a factory.
 */
val ReviewSyncStoreDefinition: Definition<ReviewSyncStore> = {
    ReviewSyncStore(
        schedulers = get(),
        authSession = get(),
        reviewMapper = get()
    )
}
