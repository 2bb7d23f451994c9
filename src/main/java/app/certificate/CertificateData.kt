/*
 * Holds a certificate holder's name, date of birth and certificate type as an immutable value that
 * can be passed through an Android Parcel. Two instances are equal when all three fields match,
 * and the hash combines the same three fields.
 */
package app.certificate

import android.os.Parcelable
import app.certificate.CertificateType
import kotlinx.parcelize.Parcelize

@Parcelize
class CertificateData(val name : String, val dob : String, val type : CertificateType) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CertificateData) return false

        if (name != other.name) return false
        if (dob != other.dob) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from name and folds in dob, then type, each time multiplying by 31, so
        // the same fields in a different order give a different hash.
        var result = name.hashCode()
        result = 31 * result + dob.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "CertificateData(name=$name, dob=$dob, type=$type)"
    }
}
