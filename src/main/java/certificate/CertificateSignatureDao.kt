/*
 * Room DAO over the revoked-certificate table, offering a yes/no lookup by identifier and a full
 * replacement of the list. refresh runs the delete and the insert in one transaction, so a failed
 * insert also rolls back the delete and the old list stays.
 */
package certificate

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * The deny list: identifiers of revoked certificates.
 */
@Dao
interface CertificateSignatureDao {

    @Query("SELECT EXISTS(SELECT 1 FROM revokedCertificates WHERE certificateId = :certificateId)")
    suspend fun isRevoked(certificateId: String): Boolean

    @Query("DELETE FROM revokedCertificates")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(certificates: List<RevokedCertificateEntity>)

    @Transaction
    suspend fun refresh(certificates: List<RevokedCertificateEntity>) {
        deleteAll()
        insertAll(certificates)
    }
}
