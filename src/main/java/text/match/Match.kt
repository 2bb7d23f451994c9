/*
 * A match gives its value, range and groups; next() steps onward, and group() wraps it in a
 * MatchHolder.
 */
package text.match

import ranges.TextRange

interface Match {

  fun groups(): List<String>

  fun group(): MatchHolder = MatchHolder(this)

  fun next(): Match

  fun range(): TextRange

  fun getValue(): String

  class MatchHolder(private val match: Match) {

    fun getMatch(): Match = match
  }

}
