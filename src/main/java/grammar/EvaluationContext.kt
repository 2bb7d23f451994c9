package grammar

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone

/**
 * What a rule condition is evaluated against: the certificate, the moment of the check and the
 * time zone in which dates (which carry no time) start.
 */
class EvaluationContext(
    val timeZone: TimeZone,
    val now: Instant,
    val certificate: CertificateHolder,
)
