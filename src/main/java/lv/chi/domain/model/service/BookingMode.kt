/*
 * Booking modes keyed by lowercase label, with a label lookup whose declared fallback is Time.
 */
package lv.chi.domain.model.service

import lookup.EnumLookup

enum class BookingMode(val label: String) {
  Time("time"),
  Slot("slot");

  companion object : EnumLookup<String, BookingMode>(entries.associateBy { it.label }) {
    override fun fallback() = Time
  }
}
