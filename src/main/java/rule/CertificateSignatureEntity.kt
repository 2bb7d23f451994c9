package rule

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A trusted signing certificate from the verifier's trust list; rawData holds the certificate (or
 * its public key) as base64 DER.
 */
@Entity(tableName = "certificateSignatures")
data class CertificateSignatureEntity(
    @PrimaryKey val kid: String,
    val timestamp: String,
    val country: String,
    val type: String,
    val thumbprint: String,
    val signature: String,
    val rawData: String
)
