package certificate

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One identifier (the certificate's "ci") from the verifier's deny list.
 */
@Entity(tableName = "revokedCertificates")
data class RevokedCertificateEntity(
    @PrimaryKey val certificateId: String
)
