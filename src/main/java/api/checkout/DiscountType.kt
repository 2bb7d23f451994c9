package api.checkout

import lookup.EnumLookup as ValueLookup

/**
 * How a promo discount is applied; unknown API strings do not map to an entry.
 */
enum class DiscountType(
  val apiValue: String?
) {
  Percent(
    apiValue = "percent"
  ),
  Amount(
    apiValue = "amount"
  );

  // Resolves a discount type from its API value
  companion object : ValueLookup<String?, DiscountType?>(
    values().associateBy { it.apiValue }
  )
}
