package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ItemRepository
import app.reservation.contacts.ContactMapper
import app.user.CompanyContextLoader

/**
 * Builds ItemRepository; ContactMapper must also be registered in this scope or resolution throws.
 */
internal object QuadServiceFactoryM : (Scope, ParametersHolder) -> ItemRepository {
    override fun invoke(factory: Scope, params: ParametersHolder): ItemRepository = ItemRepository(factory.get(CompanyContextLoader::class, null, null), factory.get(ApiService::class, null, null), factory.get(ContactMapper::class, null, null))
}
