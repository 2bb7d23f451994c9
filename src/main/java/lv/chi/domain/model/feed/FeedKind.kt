/*
 * Lists the feed kinds keyed by string label, with a label lookup whose declared fallback is Code.
 */
package lv.chi.domain.model.feed

import lookup.EnumLookup

enum class FeedKind(val label: String) {
  Code("code"),
  Subscription("subscription"),
  Gift("giftCard");

  companion object : EnumLookup<String, FeedKind>(
    entries.associateBy { it.label },
  ) {
    override fun fallback() = Code
  }
}
