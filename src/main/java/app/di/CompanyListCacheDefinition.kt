package app.di

import companies.CompanyListCache
import org.koin.core.definition.Definition

/**
 * Single, so every store and handler sees the same cached company list.
 */
val CompanyListCacheDefinition: Definition<CompanyListCache> = {
    CompanyListCache(
        companyListLoader = get(),
        companyIdProvider = get(),
        intercomUserSync = get()
    )
}
