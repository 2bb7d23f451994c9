/*
 * Pairs a captured string with its TextRange as a value object: two groups are equal only when
 * both value and range match, and hashCode combines the same two fields.
 */
package text.match

import ranges.TextRange

class MatchGroup(private val value: String, private val range: TextRange) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MatchGroup) return false

    if (value != other.value) return false
    if (range != other.range) return false

    return true
  }

  override fun hashCode(): Int {
    var result = value.hashCode()
    result = 31 * result + range.hashCode()
    return result
  }

  override fun toString(): String {
    return "MatchGroup(value=$value, range=$range)"
  }

}
