package revoke

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The row id is generated on insert, so it is not stable across a refresh; code is the value other
 * rows match by.
 */
@Entity(tableName = "rule_set")
data class RuleSetEntity(
    @PrimaryKey(autoGenerate = true) val ruleSetId: Long = 0L,
    val code: String,
    val descriptionLV: String,
    val descriptionEN: String?,
    val descriptionRU: String?
)
