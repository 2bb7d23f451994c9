/*
 * Applies a batch of short client records from the server to the local store for one company.
 * Records marked deleted become ids to remove, and the rest become ClientEntity rows to write.
 * Both lists go to the repository in a single updateClients call.
 */
package app.client2

import business.data.ClientEntity
import business.data.ClientsRepository
import io.reactivex.Completable
import io.reactivex.Single
import lv.chi.data.model.company.ShortClientResponse
import app.format.FormatPhoneNumberUseCase

class ClientsSynchronizer(
        private val clientsRepo: ClientsRepository,
        private val formatPhoneNumberUseCase: FormatPhoneNumberUseCase
) {

    // Splits the response into ids of deleted clients and entities of clients to update in db
    private fun partitionClients(response: List<ShortClientResponse>, companyId: String): Pair<List<String>, List<ClientEntity>> {
        // For example, three records with deletedAt set on one give one id to delete and two
        // entities to update.
        val (toUpdateDb, toDeleteDb) = response.partition { it.deletedAt == null }

        val clientIdsToDelete = toDeleteDb.map { it.id }
        val clientsToUpdate = toUpdateDb.map { toClientEntity(companyId, it) }

        return Pair(clientIdsToDelete, clientsToUpdate)
    }

    private fun applyClientChanges(p: Pair<List<String>, List<ClientEntity>>): Completable {
        val (clientIdsToDelete, clientsToUpdate) = p
        return clientsRepo.updateClients(clientIdsToDelete, clientsToUpdate)
    }

    private fun toClientEntity(companyId: String, client: ShortClientResponse): ClientEntity {
        // Keeps the unformatted number alongside the formatted one, which is null when the record
        // has no phone number.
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

    fun syncClients(companyId: String, response: List<ShortClientResponse>): Completable {
        // fromCallable defers partitioning until subscription and turns any exception thrown while
        // mapping into an error of the returned Completable.
        return Single.fromCallable { partitionClients(response, companyId) }
                .flatMapCompletable { applyClientChanges(it) }
    }
}
