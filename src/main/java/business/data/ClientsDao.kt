package business.data

interface ClientsDao {
    suspend fun getAllByCompany(companyId: String): List<ClientEntity>

    suspend fun insertClients(clients: List<ClientEntity>)

    suspend fun deleteClients(ids: List<String>)

    /**
     * Deletes ids in batches of 900 before inserting, so replaced rows are removed first. An empty
     * delete list skips deletion entirely.
     */
    suspend fun updateClients(idsToDelete: List<String>, clients: List<ClientEntity>) {
        // Deletes in chunks of 900 ids
        idsToDelete
            .takeIf { it.isNotEmpty() }
            ?.chunked(900)
            ?.forEach { deleteClients(it) }
        // An empty client list means deletion only; no insert call is made.
        if (clients.isEmpty()) return
        insertClients(clients)
    }
}
