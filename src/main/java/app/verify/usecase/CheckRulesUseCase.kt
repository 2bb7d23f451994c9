package app.verify.usecase

import revoke.RuleWithConditions
import ehn.techiop.hcert.kotlin.data.GreenCertificate
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import n7.GrammarSupport
import app.certificate.CertificateType
import z5.CertificateHolder
import z5.Condition
import z5.EvaluationContext
import z5.Grammar

class CheckRulesUseCase(
    grammar: Grammar,
    rules: List<RuleWithConditions>,
) {
    /**
     * Conditions are parsed once at construction, so each verification only evaluates the prebuilt
     * conditions.
     */
    private val rules =
        rules.map { rule ->
            ActiveRule(
                rule.rule.documentType,
                rule.conditions.map { GrammarSupport.toCondition(grammar, it.condition) },
            )
        }

    suspend operator fun invoke(certificate: GreenCertificate): Boolean =
        coroutineScope {
            val evaluationContext =
                EvaluationContext(
                    pj.k_2.a(),
                    pj.a_2.a_3.a(),
                    CertificateHolder(certificate),
                )
            // Rules are keyed by a one-letter document type code
            val type =
                when (CertificateType.fromGreenCertificate(certificate)) {
                    CertificateType.Vaccine -> "v"
                    CertificateType.Test -> "t"
                    CertificateType.Recovery -> "r"
                }

            // Every rule for this document type must pass, and a rule passes if any one of its
            // conditions holds. No matching rules gives true, and a rule with no conditions fails.
            rules.filter { it.documentType == type }
                .map { async { it.conditions.any { it.evaluate(evaluationContext) } } }
                .awaitAll()
                .all { it }
        }

    private data class ActiveRule(val documentType: String, val conditions: List<Condition>)
}
