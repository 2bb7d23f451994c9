/*
 * Maps network responses to stored entities. Certificate responses map field by field and
 * revoked-certificate strings map one per entity. The rules root shrinks to the rule sets of a
 * single revision, each set carrying its rules and each rule its conditions, one entity per
 * condition.
 */
package store

import certificate.RevokedCertificateEntity
import com.drarotor.verify.network.model.CertResponse
import com.drarotor.verify.network.model.RulesListResponse
import com.drarotor.verify.network.model.RulesRootResponse
import com.drarotor.verify.network.model.RulesSetResponse
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import revoke.RuleConditionEntity
import revoke.RuleEntity
import revoke.RuleSetEntity
import revoke.RuleSetWithRules
import revoke.RuleWithConditions
import rule.CertificateSignatureEntity

internal fun CertResponse.toDb() =
    CertificateSignatureEntity(kid, timestamp, country, certificateType, thumbprint, signature, rawData)

internal fun String.toDb() = RevokedCertificateEntity(this)

/**
 * The rule sets of the revision in force now: the latest one whose validFrom has passed and whose
 * validTill has not.
 */
internal fun RulesRootResponse.toDb(now: Instant = Clock.System.now()): List<RuleSetWithRules> {
    // The start bound is inclusive and the end bound exclusive, so a revision whose validTill
    // equals now is already out. A missing validFrom counts as always started and a missing
    // validTill as never ending. Among current revisions the latest validFrom wins, so an undated
    // one loses to any dated one.
    val revision = revisions
        .filter { (it.validFrom?.let(::parseValidity) ?: Instant.DISTANT_PAST) <= now }
        .filter { (it.validTill?.let(::parseValidity) ?: Instant.DISTANT_FUTURE) > now }
        .maxByOrNull { it.validFrom?.let(::parseValidity) ?: Instant.DISTANT_PAST }
        ?: return emptyList()
    return revision.roles.map { it.toDb() }
}

/**
 * Each of v, r and t becomes rules whose documentType is that letter and whose ruleSetCode is this
 * set's code; a null list adds none.
 */
private fun RulesSetResponse.toDb() = RuleSetWithRules(
    RuleSetEntity(
        code = code,
        descriptionLV = businessDescription,
        descriptionEN = businessDescriptionEn,
        descriptionRU = businessDescriptionRu
    ),
    listOf("v" to v, "r" to r, "t" to t).flatMap { (documentType, list) -> list.toDb(code, documentType) }
)

private fun RulesListResponse?.toDb(ruleSetCode: String, documentType: String) = this?.rules.orEmpty().map {
    RuleWithConditions(
        RuleEntity(
            code = it.code,
            ruleSetCode = ruleSetCode,
            descriptionLV = it.businessDescription,
            descriptionEN = it.businessDescriptionEn,
            descriptionRU = it.businessDescriptionRu,
            documentType = documentType
        ),
        it.conditions.map { condition -> RuleConditionEntity(condition = condition) }
    )
}

/**
 * A value containing T is parsed as a full ISO instant. A plain date means midnight UTC of that
 * day, whatever the device's zone.
 */
private fun parseValidity(value: String): Instant =
    if (value.contains('T')) Instant.parse(value) else LocalDate.parse(value).atStartOfDayIn(TimeZone.UTC)
