/*
 * Sorts certificates into vaccination, test or recovery according to which entry lists a
 * GreenCertificate holds.
 */
package app.certificate

import ehn.techiop.hcert.kotlin.data.GreenCertificate

enum class CertificateType {
    Vaccine,
    Test,
    Recovery;

    companion object {
        fun fromGreenCertificate(gc: GreenCertificate): CertificateType {
            // Tests are checked first, so a certificate with tests and vaccinations counts as
            // Test. Null or empty lists for both give Recovery.
            return if (gc.tests?.isNotEmpty() == true) {
                Test
            } else if (gc.vaccinations?.isNotEmpty() == true) {
                Vaccine
            } else {
                Recovery
            }

        }
    }
}
