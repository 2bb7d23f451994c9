package app.verify.usecase

import h6.CompressorService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ke.CertificateRepository
import ke.VerificationChain
import le.b_2
import le.c_2
import le.d_2
import le.e_2
import le.f_2
import le.g_2
import le.h_2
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
    private val verifier =
        VerificationChain(
            g_2(),
            h_2(),
            c_2(),
            f_2(clock = pj.a_2.a_3),
            e_2(certificateRepo),
            CompressorService(),
            b_2(),
            d_2(),
        )

    suspend fun verify(qrCode: String): VerifyResult =
        coroutineScope {
            val result = verifier.decode(qrCode)
            // A decode that yields no certificate is reported as Pending rather than as an invalid
            // result.
            val certificate =
                result.a().a() ?: return@coroutineScope Pending
            val tempName = certificate.d()
            // Joins the two name parts with a space; trim drops the leftover space when either
            // part is null.
            val name =
                "${tempName.b() ?: ""} ${tempName.a() ?: ""}".trim()

            val certificateData =
                CertificateData(
                    name,
                    certificate.a(),
                    CertificateType.fromGreenCertificate(certificate),
                )

            // A signature error stops verification before the revocation and rule checks run.
            if (result.b().e() != null) {
                return@coroutineScope result.b().e()?.let {
                    VerifiedCertificate.invalid(
                        certificateData,
                        VerifyError.SignatureError(it.name),
                    )
                } ?: VerifiedCertificate.invalid(
                    certificateData,
                    VerifyError.UnknownSignatureError,
                )
            }

            // The revocation lookup and rule evaluation run concurrently; both are awaited before
            // any result is chosen.
            val revokedListGetDeferred =
                async {
                    checkRevokedListUseCase.invoke(certificate)
                }

            val isValidDeferred = async { checkRulesUseCase(certificate) }
            val isRevokedFromRevokedListGet = revokedListGetDeferred.await()
            val isValid = isValidDeferred.await()

            // Revocation is checked first, so a revoked certificate reports RevokedError even when
            // its rules also fail.
            return@coroutineScope when {
                isRevokedFromRevokedListGet -> {
                    VerifiedCertificate.invalid(
                        certificateData,
                        VerifyError.RevokedError,
                    )
                }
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
