/*
 * Parses each rule's condition strings once with the supplied grammar. On each call it evaluates,
 * one coroutine per rule, the rules whose document type matches the certificate, using the system
 * time zone and the current instant.
 */
package app.verify.usecase

import revoke.RuleWithConditions
import ehn.techiop.hcert.kotlin.data.GreenCertificate
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.github.h0tk3y.betterParse.grammar.parseToEnd
import app.certificate.CertificateType
import grammar.CertificateHolder
import grammar.Condition
import grammar.EvaluationContext
import grammar.Grammar
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone

class CheckRulesUseCase(
    grammar: Grammar,
    rules: List<RuleWithConditions>,
) {
    /**
     * Parsing happens in the constructor, so a condition the grammar cannot consume completely
     * makes construction fail instead of a later check.
     */
    private val rules =
        rules.map { rule ->
            ActiveRule(
                rule.rule.documentType,
                rule.conditions.map { grammar.parseToEnd(it.condition) },
            )
        }

    suspend operator fun invoke(certificate: GreenCertificate): Boolean =
        coroutineScope {
            val evaluationContext =
                EvaluationContext(
                    TimeZone.currentSystemDefault(),
                    Clock.System.now(),
                    CertificateHolder(certificate),
                )
            // Rules are keyed by a one-letter document type code
            val type =
                when (CertificateType.fromGreenCertificate(certificate)) {
                    CertificateType.Vaccine -> "v"
                    CertificateType.Test -> "t"
                    CertificateType.Recovery -> "r"
                }

            // A rule holds when any of its conditions is true, and the certificate passes only if
            // every rule of its type holds. For example, rules [a, b] and [c] require (a or b) and
            // c. With no rules for the type the result is true.
            rules.filter { it.documentType == type }
                .map { async { it.conditions.any { it.evaluate(evaluationContext) } } }
                .awaitAll()
                .all { it }
        }

    private data class ActiveRule(val documentType: String, val conditions: List<Condition>)
}
