// Stand-in for hcert-kotlin's default chain services (ehn.techiop.hcert.kotlin.chain.impl; the
// library is not served here): the decoding and checking steps of an EU DCC, on the JDK's zlib and
// signature classes.
package ehn.techiop.hcert.kotlin.chain.impl

import ehn.techiop.hcert.kotlin.chain.Base45Service
import ehn.techiop.hcert.kotlin.chain.Cbor
import ehn.techiop.hcert.kotlin.chain.CborService
import ehn.techiop.hcert.kotlin.chain.CertificateRepository
import ehn.techiop.hcert.kotlin.chain.CompressorService
import ehn.techiop.hcert.kotlin.chain.ContextIdentifierService
import ehn.techiop.hcert.kotlin.chain.CoseService
import ehn.techiop.hcert.kotlin.chain.CwtService
import ehn.techiop.hcert.kotlin.chain.Error
import ehn.techiop.hcert.kotlin.chain.HigherOrderValidationService
import ehn.techiop.hcert.kotlin.chain.SchemaValidationService
import ehn.techiop.hcert.kotlin.chain.VerificationResult
import ehn.techiop.hcert.kotlin.data.GreenCertificate
import ehn.techiop.hcert.kotlin.data.Person
import ehn.techiop.hcert.kotlin.data.RecoveryStatement
import ehn.techiop.hcert.kotlin.data.Test
import ehn.techiop.hcert.kotlin.data.Vaccination
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.zip.Inflater

/**
 * hcert checks the signing certificate's key usage against the entry type; the trusted keys of this
 * stand-in carry no key usage, so the certificate passes unchanged.
 */
class DefaultHigherOrderValidationService : HigherOrderValidationService {
    override fun validate(certificate: GreenCertificate, verificationResult: VerificationResult) = certificate
}

/** The schema's top level: version, name, date of birth and exactly one kind of entry. */
class DefaultSchemaValidationService : SchemaValidationService {
    /**
     * Only these top-level fields are checked. hcert validates the whole DCC JSON schema,
     * including each entry's fields and formats, so a payload that passes here may fail there.
     */
    override fun validate(eudgc: Map<*, *>, verificationResult: VerificationResult): Boolean {
        val kinds = listOf("v", "t", "r").count { (eudgc[it] as? List<*>)?.isNotEmpty() == true }
        val valid = eudgc["ver"] is String && eudgc["nam"] is Map<*, *> && eudgc["dob"] is String && kinds == 1
        if (!valid) verificationResult.fail(Error.SCHEMA_VALIDATION_FAILED)
        return valid
    }
}

class DefaultCborService : CborService {
    override fun decode(eudgc: Map<*, *>, verificationResult: VerificationResult): GreenCertificate? = try {
        val nam = eudgc["nam"] as Map<*, *>
        GreenCertificate(
            schemaVersion = eudgc.str("ver"),
            subject = Person(nam["fn"] as String?, nam["fnt"] as String?, nam["gn"] as String?, nam["gnt"] as String?),
            dateOfBirthString = eudgc.str("dob"),
            vaccinations = eudgc.entries("v")?.map {
                Vaccination(it.str("tg"), it.str("vp"), it.str("mp"), it.str("ma"), it.int("dn"), it.int("sd"),
                    LocalDate.parse(it.str("dt")), it.str("co"), it.str("is"), it.str("ci"))
            },
            tests = eudgc.entries("t")?.map {
                Test(it.str("tg"), it.str("tt"), it["nm"] as String?, it["ma"] as String?, Instant.parse(it.str("sc")),
                    it.str("tr"), it["tc"] as String?, it.str("co"), it.str("is"), it.str("ci"))
            },
            recoveryStatements = eudgc.entries("r")?.map {
                RecoveryStatement(it.str("tg"), LocalDate.parse(it.str("fr")), it.str("co"), it.str("is"),
                    LocalDate.parse(it.str("df")), LocalDate.parse(it.str("du")), it.str("ci"))
            }
        )
    } catch (e: Exception) {
        verificationResult.fail(Error.CBOR_DESERIALIZATION_FAILED)
        null
    }

    private fun Map<*, *>.str(key: String) = this[key] as? String ?: throw IllegalArgumentException("$key is missing")
    private fun Map<*, *>.int(key: String) = (this[key] as? Number)?.toInt() ?: throw IllegalArgumentException("$key is missing")
    private fun Map<*, *>.entries(key: String) = (this[key] as List<*>?)?.map { it as Map<*, *> }
}

/** Reads the CWT claims: expiry (4) and issue time (6) against [clock], the DCC under -260/1. */
class DefaultCwtService(val clock: Clock = Clock.System) : CwtService {
    override fun decode(input: ByteArray, verificationResult: VerificationResult): Map<*, *>? {
        val claims = try {
            Cbor.decode(input) as Map<*, *>
        } catch (e: Exception) {
            verificationResult.fail(Error.CBOR_DESERIALIZATION_FAILED)
            return null
        }
        val now = clock.now().epochSeconds
        (claims[4L] as? Number)?.let { if (it.toLong() < now) verificationResult.fail(Error.CWT_EXPIRED) }
        (claims[6L] as? Number)?.let { if (it.toLong() > now) verificationResult.fail(Error.CWT_NOT_YET_VALID) }
        return ((claims[-260L] as? Map<*, *>)?.get(1L) as? Map<*, *>)
            ?: null.also { verificationResult.fail(Error.CBOR_DESERIALIZATION_FAILED) }
    }
}

/** Verifies a COSE_Sign1 (ES256 or PS256) with the repository's keys for its key id. */
class DefaultCoseService(val repository: CertificateRepository) : CoseService {
    override fun decode(input: ByteArray, verificationResult: VerificationResult): ByteArray? {
        val parts = try {
            val item = Cbor.decode(input)
            ((if (item is Cbor.Tagged) item.value else item) as List<*>).also { require(it.size == 4) }
        } catch (e: Exception) {
            verificationResult.fail(Error.COSE_DESERIALIZATION_FAILED)
            return null
        }
        val protectedBytes = parts[0] as? ByteArray ?: ByteArray(0)
        val payload = parts[2] as? ByteArray
        val signature = parts[3] as? ByteArray
        val protectedHeader = if (protectedBytes.isEmpty()) emptyMap<Any?, Any?>() else Cbor.decode(protectedBytes) as Map<*, *>
        val unprotectedHeader = parts[1] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        if (payload == null || signature == null) {
            verificationResult.fail(Error.COSE_DESERIALIZATION_FAILED)
            return null
        }
        val kid = (protectedHeader[4L] ?: unprotectedHeader[4L]) as? ByteArray ?: ByteArray(0)
        val signed = Cbor.encode(listOf("Signature1", protectedBytes, ByteArray(0), payload))
        val verifier = when ((protectedHeader[1L] ?: unprotectedHeader[1L]) as? Long) {
            -7L -> { key: PublicKey -> Signature.getInstance("SHA256withECDSAinP1363Format").apply { initVerify(key) } }
            -37L -> { key: PublicKey ->
                Signature.getInstance("RSASSA-PSS").apply {
                    setParameter(PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1))
                    initVerify(key)
                }
            }
            else -> null
        }
        val keys = repository.loadTrustedKeys(kid)
        when {
            verifier == null -> verificationResult.fail(Error.UNSUPPORTED_SIGNATURE_ALGORITHM)
            keys.isEmpty() -> verificationResult.fail(Error.KEY_NOT_IN_TRUST_LIST)
            keys.none { key ->
                runCatching { verifier(key).run { update(signed); verify(signature) } }.getOrDefault(false)
            } -> verificationResult.fail(Error.SIGNATURE_INVALID)
        }
        return payload
    }
}

/** zlib inflate; input that is not zlib-compressed passes through, as the DCC allows. */
class DefaultCompressorService : CompressorService {
    override fun decode(input: ByteArray, verificationResult: VerificationResult): ByteArray? {
        if (input.isEmpty() || input[0] != 0x78.toByte()) return input
        return try {
            val inflater = Inflater().apply { setInput(input) }
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            while (!inflater.finished()) {
                val n = inflater.inflate(buffer)
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) throw IllegalArgumentException("Truncated zlib data")
                out.write(buffer, 0, n)
            }
            inflater.end()
            out.toByteArray()
        } catch (e: Exception) {
            verificationResult.fail(Error.DECOMPRESSION_FAILED)
            null
        }
    }
}

/** Base45 (RFC 9285). */
class DefaultBase45Service : Base45Service {
    override fun decode(input: String, verificationResult: VerificationResult): ByteArray? = try {
        val values = input.map { ALPHABET.indexOf(it).also { i -> require(i >= 0) } }
        require(values.size % 3 != 1)
        val out = ByteArrayOutputStream()
        values.chunked(3).forEach { c ->
            val n = c[0] + c[1] * 45 + (c.getOrNull(2) ?: 0) * 45 * 45
            if (c.size == 3) {
                require(n <= 0xffff)
                out.write(n shr 8)
            } else require(n <= 0xff)
            out.write(n and 0xff)
        }
        out.toByteArray()
    } catch (e: Exception) {
        verificationResult.fail(Error.BASE_45_DECODING_FAILED)
        null
    }

    companion object {
        const val ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:"
    }
}

class DefaultContextIdentifierService(private val prefix: String = "HC1:") : ContextIdentifierService {
    override fun decode(input: String, verificationResult: VerificationResult): String? {
        if (input.startsWith(prefix)) return input.substring(prefix.length)
        verificationResult.fail(Error.INVALID_SCHEME_PREFIX)
        return null
    }
}

/**
 * The trusted signing certificates, as given: PEM or base64 DER of an X.509 certificate or of a
 * public key (SubjectPublicKeyInfo). The key id of each is the first 8 bytes of the SHA-256 of its
 * DER, as the DCC defines it for certificates.
 */
class PrefilledCertificateRepository(vararg certificates: String) : CertificateRepository {
    private val keys: List<Pair<ByteArray, PublicKey>> = certificates.mapNotNull { text ->
        runCatching {
            val der = Base64.getMimeDecoder().decode(text.replace(Regex("-----[A-Z ]+-----"), "").trim())
            val key = runCatching {
                CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(der)).publicKey
            }.getOrElse {
                listOf("EC", "RSA").firstNotNullOf { alg ->
                    runCatching { KeyFactory.getInstance(alg).generatePublic(X509EncodedKeySpec(der)) }.getOrNull()
                }
            }
            MessageDigest.getInstance("SHA-256").digest(der).copyOf(8) to key
        }.getOrNull()
    }

    override fun loadTrustedKeys(kid: ByteArray): List<PublicKey> =
        keys.filter { it.first.contentEquals(kid) }.map { it.second }
}
