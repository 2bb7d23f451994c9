// Stand-in for hcert-kotlin's default chain services (ehn.techiop.hcert.kotlin.chain.impl; the
// library is not served here): placeholders for the steps the stand-in Chain cannot run, and the
// prefix check it does run.
package ehn.techiop.hcert.kotlin.chain.impl

import ehn.techiop.hcert.kotlin.chain.Base45Service
import ehn.techiop.hcert.kotlin.chain.CborService
import ehn.techiop.hcert.kotlin.chain.CertificateRepository
import ehn.techiop.hcert.kotlin.chain.CompressorService
import ehn.techiop.hcert.kotlin.chain.ContextIdentifierService
import ehn.techiop.hcert.kotlin.chain.CoseService
import ehn.techiop.hcert.kotlin.chain.CwtService
import ehn.techiop.hcert.kotlin.chain.HigherOrderValidationService
import ehn.techiop.hcert.kotlin.chain.SchemaValidationService
import kotlinx.datetime.Clock

class DefaultHigherOrderValidationService : HigherOrderValidationService

class DefaultSchemaValidationService : SchemaValidationService

class DefaultCborService : CborService

class DefaultCwtService(val clock: Clock = Clock.System) : CwtService

class DefaultCoseService(val repository: CertificateRepository) : CoseService

class DefaultCompressorService : CompressorService

class DefaultBase45Service : Base45Service

class DefaultContextIdentifierService(private val prefix: String = "HC1:") : ContextIdentifierService {
    override fun hasPrefix(input: String): Boolean = input.startsWith(prefix)
}

/** The trusted signing certificates, as given (PEM or base64 text). */
class PrefilledCertificateRepository(vararg certificates: String) : CertificateRepository {
    val certificates: List<String> = certificates.toList()
}
