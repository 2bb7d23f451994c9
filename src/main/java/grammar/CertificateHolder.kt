/*
 * Resolves a dotted field path from a rule condition to a value of the held certificate. The first
 * segment picks the date of birth, or the first vaccination, test or recovery entry. The second
 * segment names the field within that entry. An unrecognised segment throws
 * IllegalArgumentException naming the whole path.
 */
package grammar

import ehn.techiop.hcert.kotlin.data.GreenCertificate

/**
 * Gives rule conditions the certificate's fields under their DCC names: `dob`, and for the first
 * vaccination, test or recovery entry `v.*`, `t.*`, `r.*` (e.g. `v.dn`, `t.sc`, `r.du`). A value
 * is a String, a Double, a kotlinx.datetime LocalDate or Instant, or null when absent.
 */
class CertificateHolder(val certificate: GreenCertificate) {

    /**
     * Only the first two segments are read, and any further segments are ignored. For example,
     * ["v", "dn"] returns the first vaccination's dose number as a Double, such as 2.0. An empty
     * path throws NoSuchElementException from first().
     */
    fun field(path: List<String>): Any? {
        val name = path.getOrNull(1)
        return when (path.first()) {
            "dob" -> certificate.dateOfBirthString
            "v" -> certificate.vaccinations?.firstOrNull()?.let {
                when (name) {
                    "tg" -> it.target
                    "vp" -> it.vaccine
                    "mp" -> it.medicinalProduct
                    "ma" -> it.authorizationHolder
                    "dn" -> it.doseNumber.toDouble()
                    "sd" -> it.doseTotalNumber.toDouble()
                    "dt" -> it.date
                    "co" -> it.country
                    "is" -> it.certificateIssuer
                    "ci" -> it.certificateIdentifier
                    else -> unknown(path)
                }
            }
            "t" -> certificate.tests?.firstOrNull()?.let {
                when (name) {
                    "tg" -> it.target
                    "tt" -> it.type
                    "nm" -> it.nameNaa
                    "ma" -> it.nameRat
                    "sc" -> it.dateTimeSample
                    "tr" -> it.resultPositive
                    "tc" -> it.testFacility
                    "co" -> it.country
                    "is" -> it.certificateIssuer
                    "ci" -> it.certificateIdentifier
                    else -> unknown(path)
                }
            }
            "r" -> certificate.recoveryStatements?.firstOrNull()?.let {
                when (name) {
                    "tg" -> it.target
                    "fr" -> it.dateOfFirstPositiveTestResult
                    "df" -> it.certificateValidFrom
                    "du" -> it.certificateValidUntil
                    "co" -> it.country
                    "is" -> it.certificateIssuer
                    "ci" -> it.certificateIdentifier
                    else -> unknown(path)
                }
            }
            else -> unknown(path)
        }
    }

    private fun unknown(path: List<String>): Nothing =
        throw IllegalArgumentException("Unknown certificate field ${path.joinToString(".")}")
}
