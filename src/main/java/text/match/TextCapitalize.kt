package text.match

import java.util.Locale

// Title-cases a single character; multi-char upper-case forms keep only their first char upper-case.
fun capitalize(c: Char): String {
  val uc = c.toString().uppercase(Locale.ROOT)
  return if (uc.length > 1) {
    // 'ŉ' is exempt: its full upper-case form is returned unchanged.
    if (c != 'ŉ') {
      uc[0] + uc.substring(1).lowercase(Locale.ROOT)
    } else {
      uc
    }
  } else {
    Character.toTitleCase(c).toString()
  }
}
