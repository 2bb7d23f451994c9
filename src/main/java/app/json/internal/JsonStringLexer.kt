/*
 * Lexes JSON held in a single in-memory string, overriding the base lexer's scanning with direct
 * index arithmetic on currentPosition. Every scanning method treats a position of -1 as ended
 * input, and indexOrEof maps positions past the end to -1, so both count as end. Whitespace here
 * is only space, newline, carriage return and tab; methods skip it before inspecting the next
 * character.
 */
package app.json.internal

internal class JsonStringLexer(source: String) : JsonLexerBase() {
    private val input: String = source

    override fun skipWhitespace(): Int {
        var current = currentPosition
        // A -1 position is returned unchanged so that callers keep seeing the end marker.
        if (current == -1) {
            return current
        }
        while (current < getSource().length) {
            val c = getSource()[current]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                break
            }
            current++
        }
        currentPosition = current
        return current
    }

    override fun consumeComma(): Boolean {
        val current = skipWhitespace()
        // Only a comma is consumed; any other character leaves currentPosition at that character
        // after the whitespace skip.
        if (current != getSource().length && current != -1 && getSource()[current] == ',') {
            currentPosition++
            return true
        }
        return false
    }

    override fun getSource(): String = input

    override fun peekValueStart(): Boolean {
        var current = currentPosition
        if (current == -1) {
            return false
        }
        while (current < getSource().length) {
            val c = getSource()[current]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                // The position is stored at the first non-whitespace character without consuming
                // it, so the value parser starts there.
                currentPosition = current
                return isValidValueStart(c)
            }
            current++
        }
        currentPosition = current
        return false
    }

    override fun parseString(): String {
        expect('"')
        val current = currentPosition
        // The first quote after the opening one may itself be escaped, so the scan below looks for
        // a backslash before trusting this index.
        val closingQuote = getSource().indexOf('"', current)
        if (closingQuote == -1) {
            failExpectedToken(1)
        }
        // Strings containing escapes are handled by the escape-aware path.
        for (i in current until closingQuote) {
            if (getSource()[i] == '\\') {
                // For the content a\"b, the backslash lies before the quote found, so the
                // escape-aware parser gets the content start and the backslash index instead of a
                // cut-off substring.
                return parseEscapedString(getSource(), currentPosition, i)
            }
        }
        currentPosition = closingQuote + 1
        return getSource().substring(current, closingQuote)
    }

    override fun nextToken(): Byte {
        val source = getSource()
        var token: Byte
        // Token class 3 is skipped; 10 is returned once the input is exhausted.
        do {
            val current = currentPosition
            if (current == -1 || current >= source.length) {
                return 10
            }
            // The position advances before classification, so a skipped token still moves the
            // lexer forward.
            token = charToTokenClass(source[currentPosition++])
        } while (token == 3.toByte())
        return token
    }

    override fun expect(tc: Char) {
        if (currentPosition == -1) {
            failUnexpectedChar(tc)
        }
        val source = getSource()
        while (currentPosition < source.length) {
            // Whitespace is consumed along with the expected character; on a mismatch the
            // offending character has already been passed.
            val c = source[currentPosition++]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                if (c == tc) {
                    return
                }
                failUnexpectedChar(tc)
            }
        }
        // Reached when only whitespace remains before the end of input.
        failUnexpectedChar(tc)
    }

    override fun indexOrEof(position: Int): Int = if (position >= getSource().length) -1 else position
}
