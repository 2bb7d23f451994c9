/*
 * Verify result that carries the certificate data, a validity flag and an optional error, and can
 * travel in a Parcel. The factories keep the flag and error consistent: invalid always has an
 * error, valid never has one. The constructor stays public, though, so callers can build other
 * combinations.
 */
package app.certificate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class VerifiedCertificate(val data: CertificateData, val valid: Boolean, val error : VerifyError?) : VerifyResult(), Parcelable {

    companion object {
        /**
         * The caller must give an error, since a result built here is always marked not valid.
         */
        fun invalid(data: CertificateData, error : VerifyError): VerifiedCertificate {
            return VerifiedCertificate(data, false, error)
        }

        fun valid(data: CertificateData): VerifiedCertificate {
            return VerifiedCertificate(data, true, null)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifiedCertificate) return false

        if (data != other.data) return false
        if (valid != other.valid) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        // The flag adds 1 or 0 and a missing error adds 0. For example, valid(d) hashes to (31 *
        // d.hashCode() + 1) * 31.
        result = 31 * result + (if (valid) 1 else 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VerifiedCertificate(data=$data, isValid=$valid, error=$error)"
    }
}
