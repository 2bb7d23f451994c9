package app.certificate

sealed class VerifyError {
    object UnknownError : VerifyError()
    object UnknownSignatureError : VerifyError()
    object RevokedError : VerifyError()
    object ExpiredError : VerifyError()
    /**
     * Compared by errorCode, so equal codes give equal errors. toString prints the name
     * SignatureVerification, not the class name.
     */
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
            return "SignatureVerification(errorCode=$errorCode)"
        }
    }
}
