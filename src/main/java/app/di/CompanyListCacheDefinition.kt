/*
 * Builds the single CompanyListCache from three use cases (getAllCompanies, getCompanyId,
 * saveSelectedCompany), resolved once on first request.
 */
package app.di

import company.selection.CompanyListCache
import org.koin.core.definition.Definition

val CompanyListCacheDefinition: Definition<CompanyListCache> = {
    CompanyListCache(
        getAllCompaniesUseCase = get(),
        getCompanyIdUseCase = get(),
        saveSelectedCompanyUseCase = get()
    )
}
