/*
 * Reports whether any certificate identifier in a green certificate's test, vaccination or
 * recovery entries is marked revoked by the DAO.
 */
package app.verify.usecase

import certificate.CertificateSignatureDao
import ehn.techiop.hcert.kotlin.data.GreenCertificate

class CheckRevokedListUseCase(
    private val dao: CertificateSignatureDao,
) {
    internal suspend operator fun invoke(certificate: GreenCertificate): Boolean {
        val tests = certificate.tests?.mapNotNull { it?.certificateIdentifier } ?: emptyList()
        val vaccines = certificate.vaccinations?.mapNotNull { it?.certificateIdentifier } ?: emptyList()
        val recoveries = certificate.recoveryStatements?.mapNotNull { it?.certificateIdentifier } ?: emptyList()
        val signatures =
            listOf(tests, vaccines, recoveries).flatten()
        // Identifiers are checked one at a time, stopping at the first revoked one; with no
        // identifiers the result is false.
        signatures.forEach {
            if (dao.isRevoked(it)) {
                return true
            }
        }

        return false
    }
}
