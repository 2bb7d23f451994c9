/*
 * Gender filter options keyed by label. toString gives the label ("female", not Female), and the
 * label lookup declares Both as its fallback.
 */
package lv.chi.domain.model.feed

import lookup.EnumLookup

enum class GenderFilter(val label: String) {
  Both("both"),
  Female("female"),
  Male("male"),
  ;

  override fun toString() = label

  companion object : EnumLookup<String, GenderFilter>(
    entries.associateBy { it.label },
  ) {
    override fun fallback() = Both
  }
}
