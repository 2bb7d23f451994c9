// Stand-in for hcert-kotlin's EU digital COVID certificate model (ehn.techiop.hcert.kotlin.data; the
// library is not served here): the fields of the DCC payload ("eudgc") the app and its rules read.
// Value-set entries are kept as their codes.
package ehn.techiop.hcert.kotlin.data

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

/**
 * Plain classes here, so two certificates with equal fields are not equal and toString shows no
 * fields, unlike the library's data classes.
 */
class GreenCertificate(
    val schemaVersion: String,
    val subject: Person,
    val dateOfBirthString: String,
    val vaccinations: List<Vaccination?>? = null,
    val tests: List<Test?>? = null,
    val recoveryStatements: List<RecoveryStatement?>? = null
)

class Person(
    val familyName: String?,
    val familyNameTransliterated: String?,
    val givenName: String?,
    val givenNameTransliterated: String?
)

class Vaccination(
    val target: String,
    val vaccine: String,
    val medicinalProduct: String,
    val authorizationHolder: String,
    val doseNumber: Int,
    val doseTotalNumber: Int,
    val date: LocalDate,
    val country: String,
    val certificateIssuer: String,
    val certificateIdentifier: String
)

class Test(
    val target: String,
    val type: String,
    val nameNaa: String?,
    val nameRat: String?,
    val dateTimeSample: Instant,
    val resultPositive: String,
    val testFacility: String?,
    val country: String,
    val certificateIssuer: String,
    val certificateIdentifier: String
)

class RecoveryStatement(
    val target: String,
    val dateOfFirstPositiveTestResult: LocalDate,
    val country: String,
    val certificateIssuer: String,
    val certificateValidFrom: LocalDate,
    val certificateValidUntil: LocalDate,
    val certificateIdentifier: String
)
