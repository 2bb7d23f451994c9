/*
 * Evaluates a parsed condition tree against one EvaluationContext. Not, And and Or combine
 * sub-conditions, and each Compare asks two Operands for values and orders them. Operands yield
 * Doubles, Strings or Instants, so dates and timestamps share one time line. Shifted moves an
 * instant to build deadlines such as v.dt + 270d.
 */
package grammar

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/** A parsed rule condition. */
sealed class Condition {
    abstract fun evaluate(context: EvaluationContext): Boolean

    class Not(val condition: Condition) : Condition() {
        override fun evaluate(context: EvaluationContext) = !condition.evaluate(context)
    }

    class And(val left: Condition, val right: Condition) : Condition() {
        override fun evaluate(context: EvaluationContext) = left.evaluate(context) && right.evaluate(context)
    }

    class Or(val left: Condition, val right: Condition) : Condition() {
        override fun evaluate(context: EvaluationContext) = left.evaluate(context) || right.evaluate(context)
    }

    /** A comparison is false when either side is absent or the two cannot be compared. */
    class Compare(val left: Operand, val operator: String, val right: Operand) : Condition() {
        override fun evaluate(context: EvaluationContext): Boolean {
            val l = left.value(context) ?: return false
            val r = right.value(context) ?: return false
            // Only Double–Double, Instant–Instant and String–String pairs get an order. Any other
            // pair, such as a number against a text field, is true for != alone and false for
            // every other operator. Strings order as text, so "10" < "9".
            val order = when {
                l is Double && r is Double -> l.compareTo(r)
                l is Instant && r is Instant -> l.compareTo(r)
                l is String && r is String -> l.compareTo(r)
                else -> return operator == "!="
            }
            // The grammar only ever passes ==, !=, <, <=, > and >=, so the last branch stands for
            // >=.
            return when (operator) {
                "==" -> order == 0
                "!=" -> order != 0
                "<" -> order < 0
                "<=" -> order <= 0
                ">" -> order > 0
                else -> order >= 0
            }
        }
    }
}

/** One side of a comparison: a literal, `now`, `today` or a certificate field, optionally shifted. */
sealed class Operand {
    abstract fun value(context: EvaluationContext): Any?

    class Literal(val value: Any) : Operand() {
        override fun value(context: EvaluationContext) = value
    }

    object Now : Operand() {
        override fun value(context: EvaluationContext) = context.now
    }

    object Today : Operand() {
        /**
         * This is midnight of the current day in the context zone. A field dated today becomes the
         * same instant, so r.du < today is false for it.
         */
        override fun value(context: EvaluationContext) =
            context.now.toLocalDateTime(context.timeZone).date.atStartOfDayIn(context.timeZone)
    }

    /** Dates become the instant their day starts, so they compare with `now` and timestamps. */
    class Field(val path: List<String>) : Operand() {
        /**
         * A String is parsed as a date only when the path starts with dob, and it stays text if
         * parsing fails. A null value makes any comparison with it false.
         */
        override fun value(context: EvaluationContext) = when (val v = context.certificate.field(path)) {
            is LocalDate -> v.atStartOfDayIn(context.timeZone)
            is String -> if (path.first() == "dob") runCatching { LocalDate.parse(v).atStartOfDayIn(context.timeZone) }.getOrElse { v } else v
            else -> v
        }
    }

    /** A time value moved by a signed number of days, hours or years (e.g. `v.dt + 270d`). */
    class Shifted(val operand: Operand, val amount: Int, val unit: Char) : Operand() {
        override fun value(context: EvaluationContext): Any? {
            val instant = operand.value(context) as? Instant ?: return null
            // Days and years are calendar steps in the context zone, so a day across a clock
            // change need not be 24 hours, while hours are a fixed duration. Any unit other than h
            // or d counts as years, and an operand that is not an Instant gives null.
            return when (unit) {
                'h' -> instant.plus(amount, DateTimeUnit.HOUR)
                'd' -> instant.plus(amount, DateTimeUnit.DAY, context.timeZone)
                else -> instant.plus(amount, DateTimeUnit.YEAR, context.timeZone)
            }
        }
    }
}
