/*
 * Turns condition text into a Condition tree with better-parse. The tokens split the text, primary
 * and operand build Operands, and comparison joins two of them. term, conjunction and rootParser
 * then stack !, && and || from tightest to loosest binding. term calls back into rootParser, so
 * parentheses can nest to any depth.
 */
package grammar

import com.github.h0tk3y.betterParse.combinators.and
import com.github.h0tk3y.betterParse.combinators.leftAssociative
import com.github.h0tk3y.betterParse.combinators.map
import com.github.h0tk3y.betterParse.combinators.optional
import com.github.h0tk3y.betterParse.combinators.or
import com.github.h0tk3y.betterParse.combinators.separatedTerms
import com.github.h0tk3y.betterParse.combinators.unaryMinus
import com.github.h0tk3y.betterParse.combinators.use
import com.github.h0tk3y.betterParse.grammar.parser
import com.github.h0tk3y.betterParse.lexer.literalToken
import com.github.h0tk3y.betterParse.lexer.regexToken
import com.github.h0tk3y.betterParse.parser.Parser
import com.github.h0tk3y.betterParse.grammar.Grammar as BetterParseGrammar

/**
 * The language of the national rules' conditions, e.g.
 * `v.dn >= v.sd && now <= v.dt + 270d`, `t.tr == "260415000" && now < t.sc + 72h`,
 * `!(r.du < today)`. Fields are read through [CertificateHolder]; durations are days (d), hours (h)
 * or years (y); `and`, `or` and `not` may stand for `&&`, `||` and `!`.
 */
class Grammar : BetterParseGrammar<Condition>() {
    private val ws by regexToken("\\s+", ignore = true)
    /**
     * Declared before number, so 270d lexes as one duration rather than the number 270 followed by
     * an identifier d.
     */
    private val duration by regexToken("\\d+[dhy]\\b")
    private val number by regexToken("\\d+(\\.\\d+)?")
    private val string by regexToken("\"[^\"]*\"")
    private val andOp by regexToken("&&|and\\b")
    private val orOp by regexToken("\\|\\||or\\b")
    /**
     * Must come before notOp, or != would lex as ! followed by a stray =.
     */
    private val notEq by literalToken("!=")
    private val notOp by regexToken("!|not\\b")
    private val compareOp by regexToken("==|<=|>=|<|>")
    private val plus by literalToken("+")
    private val minus by literalToken("-")
    private val lpar by literalToken("(")
    private val rpar by literalToken(")")
    private val dot by literalToken(".")
    /**
     * Declared last, so the keywords above win. now and today still lex as identifiers and are
     * picked out in primary.
     */
    private val ident by regexToken("[A-Za-z_][A-Za-z0-9_]*")

    /**
     * Numbers are always Doubles, so 1 becomes 1.0. Strings drop their quotes and cannot contain a
     * quote.
     */
    private val primary: Parser<Operand> =
        (number use { Operand.Literal(text.toDouble()) }) or
            (string use { Operand.Literal(text.substring(1, text.length - 1)) }) or
            (separatedTerms(ident, dot) map { path ->
                when (path.map { it.text }) {
                    listOf("now") -> Operand.Now
                    listOf("today") -> Operand.Today
                    else -> Operand.Field(path.map { it.text })
                }
            })

    private val operand: Parser<Operand> =
        primary and optional((plus or minus) and duration) map { (value, shift) ->
            if (shift == null) value else {
                val (sign, amount) = shift
                // Drops the unit letter, so - 72h gives Shifted(value, -72, 'h').
                val count = amount.text.dropLast(1).toInt()
                Operand.Shifted(value, if (sign.type == minus) -count else count, amount.text.last())
            }
        }

    private val comparison: Parser<Condition> =
        operand and (compareOp or notEq) and operand map { (left, op, right) ->
            Condition.Compare(left, op.text, right)
        }

    /**
     * A leading ! negates only the next term, so !a < b && c means (!(a < b)) && c. parser(::term)
     * defers the lookup so the rule can refer to itself.
     */
    private val term: Parser<Condition> by
        (-notOp and parser(::term) map { Condition.Not(it) }) or
            (-lpar and parser(::rootParser) and -rpar) or
            comparison

    private val conjunction by leftAssociative(term, andOp) { l, _, r -> Condition.And(l, r) }

    /**
     * a || b && c parses as Or(a, And(b, c)), and equal operators group to the left.
     */
    override val rootParser: Parser<Condition> by leftAssociative(conjunction, orOp) { l, _, r -> Condition.Or(l, r) }
}
