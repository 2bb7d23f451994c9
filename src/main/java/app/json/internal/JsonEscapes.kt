/*
 * Holds lookup tables for JSON string escaping, indexed by character code up to 92, and writes
 * quoted strings with them. appendQuoted copies unescaped runs in bulk and splices in the table's
 * escape for each character that has one. The two getters hand out the tables as they are.
 */
package app.json.internal

// Control characters are written as \uXXXX; quote, backslash and common controls get short forms.
private val escapeStrings: Array<String?> = arrayOfNulls<String>(93).also { strings ->
    for (c in 0..31) {
        strings[c] = "\\u" + toHexChar(c shr 12) + toHexChar(c shr 8) + toHexChar(c shr 4) + toHexChar(c)
    }
    strings[34] = "\\\""
    strings[92] = "\\\\"
    strings[9] = "\\t"
    strings[8] = "\\b"
    strings[10] = "\\n"
    strings[13] = "\\r"
    strings[12] = "\\f"
}

// 1 marks control characters; characters with a short escape map to their escape letter.
private val escapeFlags: ByteArray = ByteArray(93).also { flags ->
    for (c in 0..31) {
        flags[c] = 1
    }
    flags[34] = 34
    flags[92] = 92
    flags[9] = 116
    flags[8] = 98
    flags[10] = 110
    flags[13] = 114
    flags[12] = 102
}

internal fun getEscapeFlags(): ByteArray = escapeFlags

internal fun getEscapeStrings(): Array<String?> = escapeStrings

internal fun StringBuilder.appendQuoted(value: String) {
    append('"')
    var lastPos = 0
    for (i in value.indices) {
        val c = value[i].code
        if (c < escapeStrings.size && escapeStrings[c] != null) {
            // Flushes the unescaped run since the last escape before writing this one; codes of 93
            // and above are never escaped.
            append(value, lastPos, i)
            append(escapeStrings[c])
            lastPos = i + 1
        }
    }
    // When nothing was escaped, the whole string is appended in one call.
    if (lastPos != 0) {
        append(value, lastPos, value.length)
    } else {
        append(value)
    }
    append('"')
}

/**
 * Matching ignores case, so "TRUE" gives true, while any other text gives null.
 */
internal fun String.parseBooleanOrNull(): Boolean? = when {
    equals("true", ignoreCase = true) -> true
    equals("false", ignoreCase = true) -> false
    else -> null
}

private fun toHexChar(i: Int): Char {
    val digit = i and 0xf
    // Only the low four bits count, so 11 becomes 11 - 10 + 97, a lowercase b.
    return (if (digit < 10) digit + 48 else digit - 10 + 97).toChar()
}
