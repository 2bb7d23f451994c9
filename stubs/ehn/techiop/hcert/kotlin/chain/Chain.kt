// Stand-in for hcert-kotlin's verification chain (ehn.techiop.hcert.kotlin.chain; the library is
// not served here). The COSE/CBOR decoding and signature check cannot be had, so decode() only
// checks the "HC1:" prefix and then reports that the content could not be decoded: it never yields
// a certificate.
package ehn.techiop.hcert.kotlin.chain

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
        val error = if (contextIdentifierService.hasPrefix(input)) Error.COSE_DESERIALIZATION_FAILED else Error.INVALID_SCHEME_PREFIX
        return DecodeResult(VerificationResult(error), ChainDecodeResult(eudgc = null))
    }
}

class DecodeResult(
    val verificationResult: VerificationResult,
    val chainDecodeResult: ChainDecodeResult
)

class ChainDecodeResult(val eudgc: ehn.techiop.hcert.kotlin.data.GreenCertificate?)

class VerificationResult(val error: Error? = null)

enum class Error {
    INVALID_SCHEME_PREFIX,
    COSE_DESERIALIZATION_FAILED
}

interface CertificateRepository

interface HigherOrderValidationService

interface SchemaValidationService

interface CborService

interface CwtService

interface CoseService

interface CompressorService

interface Base45Service

interface ContextIdentifierService {
    fun hasPrefix(input: String): Boolean
}
