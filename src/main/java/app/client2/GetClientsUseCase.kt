package app.client2

import app.company.ClientDomainModel
import business.data.ClientEntity
import business.data.ClientsRepository
import ef.s_2

class GetClientsUseCase(
    private val clientsRepo: ClientsRepository,
    private val entityMapper: ClientEntityMapper
) {

    fun getClients(companyId: String): s_2<List<ClientDomainModel>> {
        // Reads only the locally stored clients of this company. No server call is made, and an
        // empty store gives an empty list.
        return clientsRepo.getAll(companyId).p { mapClients(it) }
    }

    private fun mapClients(all: List<ClientEntity>): List<ClientDomainModel> {
        return all.map { entityMapper.toDomain(it) }
    }
}
