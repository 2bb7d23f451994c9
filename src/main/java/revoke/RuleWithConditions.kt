/*
 * Room read model that pairs one rule with every condition whose ruleId equals its own.
 */
package revoke

import androidx.room.Embedded
import androidx.room.Relation

data class RuleWithConditions(
    @Embedded val rule: RuleEntity,
    @Relation(
        parentColumn = "ruleId",
        entityColumn = "ruleId"
    )
    val conditions: List<RuleConditionEntity>
)
