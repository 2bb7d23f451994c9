package app.certificate

/**
 * Returned when the verifier throws; the exception is kept for logging.
 */
class VerifyFailed(val e: Throwable) : VerifyResult()
