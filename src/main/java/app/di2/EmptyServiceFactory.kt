/*
 * Creates an EmptyService without any scope lookups, so it has no dependency that can be missing.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.EmptyService

internal object EmptyServiceFactory : (Scope, ParametersHolder) -> EmptyService {
    override fun invoke(factory: Scope, params: ParametersHolder): EmptyService = EmptyService()
}
