/*
 * Builds a CompanyListProvider that wraps a CompanyListCache from the company.selection package.
 */
package app.di2

import company.selection.CompanyListCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.CompanyListProvider

internal object SingleServiceFactoryR : (Scope, ParametersHolder) -> CompanyListProvider {
    /**
     * The cache is its only dependency, so a missing CompanyListCache definition makes this throw.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): CompanyListProvider = CompanyListProvider(factory.get(CompanyListCache::class, null, null))
}
