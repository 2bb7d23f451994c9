/*
 * Reads all locally stored clients of one company and converts each entity to a domain model with
 * the injected mapper.
 */
package app.client2

import app.company.ClientDomainModel
import business.data.ClientEntity
import business.data.ClientsRepository
import io.reactivex.Single

class GetClientsUseCase(
    private val clientsRepo: ClientsRepository,
    private val entityMapper: ClientEntityMapper
) {

    fun getClients(companyId: String): Single<List<ClientDomainModel>> {
        return clientsRepo.getAll(companyId).map { mapClients(it) }
    }

    /**
     * Order is kept, and an empty list gives an empty list.
     */
    private fun mapClients(all: List<ClientEntity>): List<ClientDomainModel> {
        return all.map { entityMapper.toDomain(it) }
    }
}
