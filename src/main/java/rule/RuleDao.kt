/*
 * Room access to the stored trust list: read everything, delete everything, insert with replace,
 * and refresh, which swaps the whole list.
 */
package rule

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * The trust list: the signing certificates a certificate's signature is checked against.
 */
@Dao
interface RuleDao {

    @Query("SELECT * FROM certificateSignatures")
    suspend fun getAllRules(): List<CertificateSignatureEntity>

    @Query("DELETE FROM certificateSignatures")
    suspend fun deleteAll()

    /**
     * A row whose kid already exists is replaced, so when a list holds the same kid twice, the
     * later entry wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(certificates: List<CertificateSignatureEntity>)

    /**
     * Both steps run in one transaction, so a failed insert rolls back the delete and the previous
     * list stays. An empty list leaves the table empty.
     */
    @Transaction
    suspend fun refresh(certificates: List<CertificateSignatureEntity>) {
        deleteAll()
        insertAll(certificates)
    }
}
