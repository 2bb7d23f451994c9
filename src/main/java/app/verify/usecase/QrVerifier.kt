/*
 * Decodes a scanned QR string through the hcert verification chain and builds display data from
 * the decoded certificate. Signature errors, revocation and rule failures are then mapped to a
 * VerifyResult. The revocation lookup and rule evaluation run concurrently, and only after the
 * signature check passes. Revocation takes precedence over failed rules when both apply.
 */
package app.verify.usecase

import ehn.techiop.hcert.kotlin.chain.impl.DefaultCompressorService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ehn.techiop.hcert.kotlin.chain.CertificateRepository
import ehn.techiop.hcert.kotlin.chain.Chain
import ehn.techiop.hcert.kotlin.chain.impl.DefaultBase45Service
import ehn.techiop.hcert.kotlin.chain.impl.DefaultCborService
import ehn.techiop.hcert.kotlin.chain.impl.DefaultContextIdentifierService
import ehn.techiop.hcert.kotlin.chain.impl.DefaultCoseService
import ehn.techiop.hcert.kotlin.chain.impl.DefaultCwtService
import ehn.techiop.hcert.kotlin.chain.impl.DefaultHigherOrderValidationService
import ehn.techiop.hcert.kotlin.chain.impl.DefaultSchemaValidationService
import kotlinx.datetime.Clock
import app.certificate.CertificateData
import app.certificate.CertificateType
import app.certificate.Pending
import app.certificate.VerifiedCertificate
import app.certificate.VerifyError
import app.certificate.VerifyResult

class QrVerifier(
    certificateRepo: CertificateRepository,
    private val checkRevokedListUseCase: CheckRevokedListUseCase,
    private val checkRulesUseCase: CheckRulesUseCase,
) {
    /**
     * The chain uses the default hcert services. COSE signature checks use the injected
     * certificate repository, and CWT validity uses the system clock.
     */
    private val verifier =
        Chain(
            DefaultHigherOrderValidationService(),
            DefaultSchemaValidationService(),
            DefaultCborService(),
            DefaultCwtService(clock = Clock.System),
            DefaultCoseService(certificateRepo),
            DefaultCompressorService(),
            DefaultBase45Service(),
            DefaultContextIdentifierService(),
        )

    suspend fun verify(qrCode: String): VerifyResult =
        coroutineScope {
            val result = verifier.decode(qrCode)
            // When nothing could be decoded into a certificate, the result is Pending rather than
            // an invalid verdict.
            val certificate =
                result.chainDecodeResult.eudgc ?: return@coroutineScope Pending
            val tempName = certificate.subject
            // Missing name parts become empty strings, and trim removes the leftover space, so a
            // holder with only the family name Doe gives "Doe".
            val name =
                "${tempName.givenName ?: ""} ${tempName.familyName ?: ""}".trim()

            val certificateData =
                CertificateData(
                    name,
                    certificate.dateOfBirthString,
                    CertificateType.fromGreenCertificate(certificate),
                )

            // Any chain error ends verification here, before revocation and rules are consulted,
            // and the error's name becomes the SignatureError detail.
            if (result.verificationResult.error != null) {
                return@coroutineScope result.verificationResult.error?.let {
                    VerifiedCertificate.invalid(
                        certificateData,
                        VerifyError.SignatureError(it.name),
                    )
                } ?: VerifiedCertificate.invalid(
                    certificateData,
                    VerifyError.UnknownSignatureError,
                )
            }

            val revokedListGetDeferred =
                async {
                    checkRevokedListUseCase.invoke(certificate)
                }

            val isValidDeferred = async { checkRulesUseCase(certificate) }
            // Both jobs start before either is awaited, so they overlap. A failure in either one
            // propagates out of coroutineScope and cancels the other.
            val isRevokedFromRevokedListGet = revokedListGetDeferred.await()
            val isValid = isValidDeferred.await()

            return@coroutineScope when {
                isRevokedFromRevokedListGet -> {
                    VerifiedCertificate.invalid(
                        certificateData,
                        VerifyError.RevokedError,
                    )
                }
                // A rule failure carries no specific reason, so it is reported as UnknownError.
                !isValid -> {
                    VerifiedCertificate.invalid(
                        certificateData,
                        VerifyError.UnknownError,
                    )
                }
                else -> VerifiedCertificate.valid(certificateData)
            }
        }
}
