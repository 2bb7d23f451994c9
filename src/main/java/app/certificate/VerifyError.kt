/*
 * Lists the reasons a verification can fail, all able to travel in a Parcel. Object cases compare
 * by identity as singletons. The signature case compares by its error code.
 */
package app.certificate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class VerifyError : Parcelable {
    @Parcelize
    object UnknownError : VerifyError()
    @Parcelize
    object UnknownSignatureError : VerifyError()
    @Parcelize
    object RevokedError : VerifyError()
    @Parcelize
    object ExpiredError : VerifyError()
    @Parcelize
    class SignatureError(val errorCode: String) : VerifyError() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignatureError) return false

            if (errorCode != other.errorCode) return false

            return true
        }

        override fun hashCode(): Int {
            return errorCode.hashCode()
        }

        override fun toString(): String {
            // The printed label is SignatureVerification, not the class name.
            return "SignatureVerification(errorCode=$errorCode)"
        }
    }
}
