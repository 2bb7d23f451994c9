/*
 * State is the position, the end limit and the last match bounds; matchChar and markEnd set the
 * match, matched() reads it, and setEnd narrows how far scanning may go.
 */
package app.text

import java.util.function.IntPredicate

/**
 * Cursor over a line of text. The end can be moved in to cut the line short; the last match spans
 * from where it started to its marked end.
 */
open class CharScanner(private val text: String) {

    private var index = 0
    private var limit = text.length
    private var matchStart = 0
    private var matchEnd = 0
    /**
     * Replaceable, so callers choose what counts as space.
     */
    private var spacePredicate = IntPredicate { Character.isWhitespace(it) }

    fun setSpacePredicate(predicate: IntPredicate) {
        spacePredicate = predicate
    }

    fun isSpace(char: Char): Boolean = spacePredicate.test(char.code)

    fun position(): Int = index

    fun end(): Int = limit

    fun setEnd(end: Int) {
        // Clamped to the text, e.g. setEnd(50) on a 10-char text gives 10, and the position is
        // pulled back so it never passes the end.
        limit = end.coerceIn(0, text.length)
        if (index > limit) index = limit
    }

    /**
     * Moves only the match end; the start stays where the last matchChar put it.
     */
    fun markEnd(end: Int) {
        matchEnd = end
    }

    fun isAtEnd(): Boolean = index >= limit

    /**
     * Reads from the whole text, ignoring the end limit.
     */
    fun charAt(position: Int): Char = text[position]

    /**
     * Steps over the next character when it is the given one.
     */
    fun matchChar(char: Char): Boolean {
        if (index < limit && text[index] == char) {
            matchStart = index
            index++
            matchEnd = index
            return true
        }
        return false
    }

    /**
     * Steps over spaces; true when there was at least one.
     */
    fun skipSpaces(): Boolean {
        val start = index
        // Stops at the end limit even inside a run of spaces.
        while (index < limit && isSpace(text[index])) index++
        return index > start
    }

    /**
     * Text of the last match; before any match it is empty, since both bounds start at 0.
     */
    fun matched(): String = text.substring(matchStart, matchEnd)
}
