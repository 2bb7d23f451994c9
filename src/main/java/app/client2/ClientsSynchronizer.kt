package app.client2

import business.data.ClientEntity
import business.data.ClientsRepository
import ef.b_2
import ef.s_2
import lv.chi.data.model.company.ShortClientResponse
import phone.FormatPhoneNumberUseCase

class ClientsSynchronizer(
        private val clientsRepo: ClientsRepository,
        private val formatPhoneNumberUseCase: FormatPhoneNumberUseCase
) {

    // Splits the response into ids of deleted clients and entities of clients to update in db
    private fun partitionClients(response: List<ShortClientResponse>, companyId: String): Pair<List<String>, List<ClientEntity>> {
        // Clients carrying a deletedAt value are removed; all others are written to the database.
        val (toUpdateDb, toDeleteDb) = response.partition { it.deletedAt == null }

        val clientIdsToDelete = toDeleteDb.map { it.id }
        val clientsToUpdate = toUpdateDb.map { toClientEntity(companyId, it) }

        return Pair(clientIdsToDelete, clientsToUpdate)
    }

    private fun applyClientChanges(p: Pair<List<String?>, List<ClientEntity>>): b_2 {
        val (clientIdsToDelete, clientsToUpdate) = p
        return clientsRepo.updateClients(clientIdsToDelete, clientsToUpdate)
    }

    private fun toClientEntity(companyId: String, client: ShortClientResponse): ClientEntity {
        return ClientEntity(
                client.id,
                companyId,
                client.deepLink,
                client.firstName,
                client.lastName,
                client.phoneNumber,
                client.phoneNumber?.let { formatPhoneNumberUseCase.format(it, client.countryIsoCode) },
                client.email,
                client.thumbnail,
                client.isDrarotorUser
        )
    }

    /**
     * Both deletions and updates go to the repository in one call.
     */
    fun syncClients(companyId: String, response: List<ShortClientResponse>): b_2 {
        // Partitioning runs lazily inside the stream, so nothing is computed until it is
        // subscribed.
        return s_2.m { partitionClients(response, companyId) }
                .j { applyClientChanges(it) }
    }
}
