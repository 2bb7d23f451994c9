/*
 * Scans one line of text and carries a column value, treating only the plain ' ' character as a
 * space. It consumes ':' and '-' markers and '#' comments through the scanner's position and end
 * calls, and can trim trailing spaces off the end.
 */
package app.parser

import java.util.function.IntPredicate
import app.text.CharScanner

class LineParser(private val column: Int, line: String): CharScanner(line) {

    object SpacePredicate: IntPredicate {
        override fun test(value: Int): Boolean  = value == ' '.toInt()
    }

    init {
        setSpacePredicate(SpacePredicate)
    }

    fun getColumn(): Int = column

    /**
     * Succeeds when the char matches and the line ends there or spaces follow. When no space
     * follows, it calls setEnd with the position just after the char and returns false.
     */
    private fun consumeChar(char: Char) = if (matchChar(char)) {
        if (isAtEnd()) {
            true
        }
        else {
            val start = position()

            if (skipSpaces()) {
                markEnd(start)
                true
            }
            else {
                setEnd(start)
                false
            }
        }
    } else {
        false
    }

    fun atEndOrComment(): Boolean  = isAtEnd() || consumeHash()

    fun consumeColon(): Boolean = consumeChar(':')

    fun consumeDash(): Boolean = consumeChar('-')

    // a '#' only counts at the line start or after a space
    fun consumeHash(): Boolean = if (matchChar('#')) {
        if (this.position() == 1 || isSpace(this.charAt(this.position() - 2))) {
            true
        }
        else {
            setEnd(this.position())
            false
        }
    } else {
        false
    }

    /**
     * While the char before end is a space, end steps back by one. For "ab  " with end 4 it stops
     * at 2, and an all-space line goes down to 0.
     */
    fun trimTrailingSpaces() {
        //also trim the trailing spaces
        while (end() > 0 && isSpace(charAt(end() - 1))) {
            setEnd(end() - 1)
        }
    }
}
