/*
 * Reads rules with their conditions by set code and replaces the whole rule tree. Every method is
 * suspend, and refresh runs in one transaction, so a failure part-way rolls back to the old rows.
 */
package revoke

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface RulesDao {

    // --- INSERT / DELETE ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRuleSet(ruleSet: RuleSetEntity): Long

    /**
     * With REPLACE, a row whose primary key already exists overwrites the old one. The returned
     * row id is what refresh uses as the foreign key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRule(rule: RuleEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConditions(conditions: List<RuleConditionEntity>)

    @Query("DELETE FROM rule_condition")
    suspend fun deleteAllConditions()

    @Query("DELETE FROM rule")
    suspend fun deleteAllRules()

    @Query("DELETE FROM rule_set")
    suspend fun deleteAllRuleSets()

    // --- GET RULES FOR CODES ---
    // Atgriež noteikumus tikai konkrētam ruleSetCode
    @Transaction
    @Query("SELECT * FROM rule WHERE ruleSetCode = :ruleSetCode")
    suspend fun getRulesByRuleSetCode(ruleSetCode: String): List<RuleWithConditions>

    // --- GET RULE SETS ---
    @Query("SELECT * FROM rule_set")
    suspend fun getAllRuleSets(): List<RuleSetEntity>

    // --- REPLACE ALL (REFRESH) ---
    @Transaction
    suspend fun refresh(rules: List<RuleSetWithRules>) {
        // Children are cleared before parents, so no row is left pointing at a deleted parent even
        // without relying on CASCADE.
        deleteAllConditions()
        deleteAllRules()
        deleteAllRuleSets()

        for (ruleSetWithRules in rules) {
            // The returned id becomes the parent key. If it is 7, every rule below is copied with
            // ruleSetId = 7, whatever the input held.
            val ruleSetId = insertRuleSet(ruleSetWithRules.ruleSet)

            for (ruleWithConditions in ruleSetWithRules.rules) {
                val ruleId = insertRule(
                    ruleWithConditions.rule.copy(ruleSetId = ruleSetId)
                )

                // Each condition's ruleId is replaced the same way with the id just assigned to
                // its rule.
                val conditions = ruleWithConditions.conditions.map {
                    it.copy(ruleId = ruleId)
                }
                insertConditions(conditions)
            }
        }
    }
}
