// Stand-in for hcert-kotlin's verification chain (ehn.techiop.hcert.kotlin.chain; the library is
// not served here). decode() runs the DCC steps in order: "HC1:" prefix, Base45, zlib, COSE_Sign1
// signature against the trusted keys, CWT validity, schema check, payload to GreenCertificate.
// A signature or validity failure is recorded in verificationResult and decoding goes on, so the
// certificate is still shown; a structural failure stops it with no certificate.
package ehn.techiop.hcert.kotlin.chain

import ehn.techiop.hcert.kotlin.data.GreenCertificate
import java.security.PublicKey

class Chain(
    private val higherOrderValidationService: HigherOrderValidationService,
    private val schemaValidationService: SchemaValidationService,
    private val cborService: CborService,
    private val cwtService: CwtService,
    private val coseService: CoseService,
    private val compressorService: CompressorService,
    private val base45Service: Base45Service,
    private val contextIdentifierService: ContextIdentifierService
) {
    fun decode(input: String): DecodeResult {
        val verificationResult = VerificationResult()
        val eudgc = contextIdentifierService.decode(input, verificationResult)
            ?.let { base45Service.decode(it, verificationResult) }
            ?.let { compressorService.decode(it, verificationResult) }
            ?.let { coseService.decode(it, verificationResult) }
            ?.let { cwtService.decode(it, verificationResult) }
            ?.takeIf { schemaValidationService.validate(it, verificationResult) }
            ?.let { cborService.decode(it, verificationResult) }
            ?.let { higherOrderValidationService.validate(it, verificationResult) }
        return DecodeResult(verificationResult, ChainDecodeResult(eudgc))
    }
}

class DecodeResult(
    val verificationResult: VerificationResult,
    val chainDecodeResult: ChainDecodeResult
)

class ChainDecodeResult(val eudgc: GreenCertificate?)

/** The first error met while decoding, or null when every check passed. */
class VerificationResult {
    var error: Error? = null
        private set

    fun fail(error: Error) {
        if (this.error == null) this.error = error
    }
}

enum class Error {
    INVALID_SCHEME_PREFIX,
    BASE_45_DECODING_FAILED,
    DECOMPRESSION_FAILED,
    COSE_DESERIALIZATION_FAILED,
    UNSUPPORTED_SIGNATURE_ALGORITHM,
    KEY_NOT_IN_TRUST_LIST,
    SIGNATURE_INVALID,
    CWT_EXPIRED,
    CWT_NOT_YET_VALID,
    CBOR_DESERIALIZATION_FAILED,
    SCHEMA_VALIDATION_FAILED,
}

/** The trusted signing keys, looked up by COSE key id. */
interface CertificateRepository {
    fun loadTrustedKeys(kid: ByteArray): List<PublicKey>
}

interface ContextIdentifierService {
    fun decode(input: String, verificationResult: VerificationResult): String?
}

interface Base45Service {
    fun decode(input: String, verificationResult: VerificationResult): ByteArray?
}

interface CompressorService {
    fun decode(input: ByteArray, verificationResult: VerificationResult): ByteArray?
}

/** Checks the COSE_Sign1 signature and returns its payload (the CWT). */
interface CoseService {
    fun decode(input: ByteArray, verificationResult: VerificationResult): ByteArray?
}

/** Checks the CWT's validity and returns the DCC payload (the "eudgc" CBOR map). */
interface CwtService {
    fun decode(input: ByteArray, verificationResult: VerificationResult): Map<*, *>?
}

interface SchemaValidationService {
    fun validate(eudgc: Map<*, *>, verificationResult: VerificationResult): Boolean
}

interface CborService {
    fun decode(eudgc: Map<*, *>, verificationResult: VerificationResult): GreenCertificate?
}

interface HigherOrderValidationService {
    fun validate(certificate: GreenCertificate, verificationResult: VerificationResult): GreenCertificate
}
