// Stands in for the certificate verifier's backend (the trust list of signing keys, the deny list of
// revoked certificate identifiers and the national rule sets) and for a certificate issuer whose key
// is on that trust list: issue() signs EU DCC QR texts ("HC1:...") that the app's verifier accepts.
package backend

import ehn.techiop.hcert.kotlin.chain.Cbor
import java.io.ByteArrayOutputStream
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.time.Instant
import java.util.Base64
import java.util.zip.Deflater

class VerifierState {
    val keyPair: KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    private val keyDer: ByteArray get() = keyPair.public.encoded
    /**
     * The first 8 bytes of the SHA-256 of the public key's DER encoding, whereas the EU DCC scheme
     * hashes the signing certificate.
     */
    val kid: ByteArray get() = MessageDigest.getInstance("SHA-256").digest(keyDer).copyOf(8)

    /** Identifiers ("ci") of revoked certificates. */
    val denyList = mutableListOf<String>()
    var rulesVersion = "1"

    /** Rule sets in the verifier's JSON shape: code, descriptions and rules per entry type v/t/r. */
    val ruleSets = mutableListOf(
        ruleSet("LV-BASE", "Pamata pārbaude", "Basic check", "Базовая проверка", vaccinationDays = 270),
        ruleSet("LV-STRICT", "Stingrā pārbaude", "Strict check", "Строгая проверка", vaccinationDays = 180),
    )

    fun trustList() = listOf(
        mapOf(
            "kid" to Base64.getEncoder().encodeToString(kid),
            "timestamp" to Instant.now().toString(),
            "country" to "LV",
            "certificateType" to "DSC",
            "thumbprint" to MessageDigest.getInstance("SHA-256").digest(keyDer).joinToString("") { "%02x".format(it) },
            "signature" to "",
            "rawData" to Base64.getEncoder().encodeToString(keyDer),
        )
    )

    fun rules() = mapOf(
        "version" to rulesVersion,
        "revisions" to listOf(mapOf("validFrom" to "2021-01-01", "validTill" to null, "roles" to ruleSets)),
    )

    /** A signed DCC QR text for one person with one entry of [kind] ("v", "t" or "r"). */
    fun issue(givenName: String, familyName: String, dob: String, kind: String, entry: Map<String, Any>, validForDays: Long = 365): String {
        val now = Instant.now().epochSecond
        val eudgc = mapOf(
            "ver" to "1.3.0",
            "nam" to mapOf("fn" to familyName, "fnt" to familyName.uppercase(), "gn" to givenName, "gnt" to givenName.uppercase()),
            "dob" to dob,
            kind to listOf(mapOf("tg" to "840539006", "co" to "LV", "is" to "Stand-in issuer") + entry),
        )
        val payload = Cbor.encode(mapOf(1L to "LV", 4L to now + validForDays * 86400, 6L to now, -260L to mapOf(1L to eudgc)))
        val protectedHeader = Cbor.encode(mapOf(1L to -7L, 4L to kid))
        val signature = Signature.getInstance("SHA256withECDSAinP1363Format").run {
            initSign(keyPair.private)
            update(Cbor.encode(listOf("Signature1", protectedHeader, ByteArray(0), payload)))
            sign()
        }
        val cose = Cbor.encode(Cbor.Tagged(18, listOf(protectedHeader, emptyMap<Any, Any>(), payload, signature)))
        return "HC1:" + base45(deflate(cose))
    }

    companion object {
        fun vaccination(date: String, dose: Int, total: Int, ci: String) = mapOf(
            "vp" to "1119349007", "mp" to "EU/1/20/1528", "ma" to "ORG-100030215", "dn" to dose.toLong(), "sd" to total.toLong(), "dt" to date, "ci" to ci)

        fun test(sampleTime: String, negative: Boolean, ci: String) = mapOf(
            "tt" to "LP6464-4", "nm" to "PCR", "sc" to sampleTime, "tr" to if (negative) "260415000" else "260373001", "tc" to "Test centre", "ci" to ci)

        fun recovery(firstPositive: String, validFrom: String, validUntil: String, ci: String) = mapOf(
            "fr" to firstPositive, "df" to validFrom, "du" to validUntil, "ci" to ci)

        private fun ruleSet(code: String, lv: String, en: String, ru: String, vaccinationDays: Int) = mapOf(
            "code" to code,
            "businessDescription" to lv,
            "businessDescription:en" to en,
            "businessDescription:ru" to ru,
            "v" to rules(rule("$code-V1", "Pabeigta vakcinācija", "v.dn >= v.sd"), rule("$code-V2", "Derīga vakcinācija", "now <= v.dt + ${vaccinationDays}d")),
            "t" to rules(rule("$code-T1", "Negatīvs tests", "t.tr == \"260415000\""), rule("$code-T2", "Svaigs tests", "now <= t.sc + 72h", "t.tt == \"LP217198-3\" and now <= t.sc + 48h")),
            "r" to rules(rule("$code-R1", "Derīga pārslimošana", "now >= r.df and now <= r.du")),
        )

        private fun rules(vararg rules: Map<String, Any>) = mapOf("rules" to rules.toList())

        private fun rule(code: String, description: String, vararg conditions: String) =
            mapOf("code" to code, "businessDescription" to description, "conditions" to conditions.toList())

        private fun deflate(bytes: ByteArray): ByteArray {
            val deflater = Deflater(9).apply { setInput(bytes); finish() }
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            while (!deflater.finished()) out.write(buffer, 0, deflater.deflate(buffer))
            return out.toByteArray()
        }

        private fun base45(bytes: ByteArray): String {
            val alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:"
            val out = StringBuilder()
            for (i in bytes.indices step 2) {
                if (i + 1 < bytes.size) {
                    var n = (bytes[i].toInt() and 0xff) * 256 + (bytes[i + 1].toInt() and 0xff)
                    repeat(3) { out.append(alphabet[n % 45]); n /= 45 }
                } else {
                    var n = bytes[i].toInt() and 0xff
                    repeat(2) { out.append(alphabet[n % 45]); n /= 45 }
                }
            }
            return out.toString()
        }
    }
}

fun BackendServer.verifierRoutes() {
    route("GET", "/verifier/certificates", auth = false) { server.verifier.trustList() }
    route("GET", "/verifier/deny-list", auth = false) { mapOf("certificateDenyList" to server.verifier.denyList.toList()) }
    route("GET", "/verifier/rules", auth = false) { server.verifier.rules() }
}
