/*
 * Stores one condition string per row, tied to a rule by ruleId. Deleting a rule removes its
 * conditions through the CASCADE key, and the ruleId index serves lookups by rule.
 */
package revoke

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "rule_condition",
    foreignKeys = [
        ForeignKey(
            entity = RuleEntity::class,
            parentColumns = ["ruleId"],
            childColumns = ["ruleId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["ruleId"])]
)
data class RuleConditionEntity(
    @PrimaryKey(autoGenerate = true) val conditionId: Long = 0L,
    val ruleId: Long = 0L,
    val condition: String
)
