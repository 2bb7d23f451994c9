/*
 * Room DAO that loads a company's clients and replaces client rows; updateClients runs its chunked
 * deletes and then an upsert inside one transaction, so both steps commit or roll back together.
 */
package business.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface ClientsDao {
    @Query("SELECT * FROM clients WHERE companyId = :companyId")
    suspend fun getAllByCompany(companyId: String): List<ClientEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertClients(clients: List<ClientEntity>)

    @Query("DELETE FROM clients WHERE id IN (:ids)")
    suspend fun deleteClients(ids: List<String>)

    /**
     * An empty delete list skips deleting entirely; 2,000 ids, for example, become three delete
     * calls of 900, 900 and 200.
     */
    @Transaction
    suspend fun updateClients(idsToDelete: List<String>, clients: List<ClientEntity>) {
        // Deletes in chunks of 900 ids
        idsToDelete
            .takeIf { it.isNotEmpty() }
            ?.chunked(900)
            ?.forEach { deleteClients(it) }
        // With no clients the insert is skipped, while the deletes above still apply.
        if (clients.isEmpty()) return
        // Rows whose id already exists are overwritten, because of the REPLACE conflict strategy.
        insertClients(clients)
    }
}
