/*
 * Room read model that loads a rule set with every rule whose ruleSetId matches, each nested with
 * its conditions.
 */
package revoke

import androidx.room.Embedded
import androidx.room.Relation

data class RuleSetWithRules(
    @Embedded val ruleSet: RuleSetEntity,
    @Relation(
        entity = RuleEntity::class,
        parentColumn = "ruleSetId",
        entityColumn = "ruleSetId"
    )
    val rules: List<RuleWithConditions>
)
