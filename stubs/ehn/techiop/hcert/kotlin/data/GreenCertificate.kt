// Stand-in for hcert-kotlin's EU digital COVID certificate model (ehn.techiop.hcert.kotlin.data; the
// library is not served here): only the fields the app reads.
package ehn.techiop.hcert.kotlin.data

class GreenCertificate(
    val subject: Person,
    val dateOfBirthString: String,
    val vaccinations: List<Vaccination?>? = null,
    val tests: List<Test?>? = null,
    val recoveryStatements: List<RecoveryStatement?>? = null
)

class Person(
    val familyName: String?,
    val givenName: String?
)

class Vaccination(val certificateIdentifier: String)

class Test(val certificateIdentifier: String)

class RecoveryStatement(val certificateIdentifier: String)
