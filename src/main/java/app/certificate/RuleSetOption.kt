/*
 * Pairs a rule-set code with its display title. Equality and hashing use both fields, so the same
 * code with another title is a different option.
 */
package app.certificate

/**
 * Instances are built by the store and handed to setDefaultRuleSet.
 */
class RuleSetOption(val code : String, val title : String){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuleSetOption) return false

        if (code != other.code) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "RuleSetOption(code=$code, title=$title)"
    }


}
