/*
 * Stores one rule owned by a rule set, and deleting the set deletes its rules through the CASCADE
 * key.
 */
package revoke

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "rule",
    foreignKeys = [
        ForeignKey(
            entity = RuleSetEntity::class,
            parentColumns = ["ruleSetId"],
            childColumns = ["ruleSetId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["ruleSetId"])
    ]
)
/**
 * ruleSetId is the foreign key that refresh rewrites, while ruleSetCode is a separate copy that
 * the DAO filters on, and the schema does not keep the two in agreement.
 */
data class RuleEntity(
    @PrimaryKey(autoGenerate = true) val ruleId: Long = 0L,
    val ruleSetId: Long = 0L,

    val code: String,
    val ruleSetCode: String,

    val descriptionLV: String,
    val descriptionEN: String?,
    val descriptionRU: String?,

    val documentType: String
)
