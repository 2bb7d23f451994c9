package api.checkout

import lv.chi.domain.model.feed.FeedKind

/**
 * Applied promo code; discount is read according to discountType.
 */
data class PromoCode(
  val id: String,
  val code: String,
  val discount: Int,
  val currency: String?,
  val discountType: DiscountType,
  val productType: FeedKind
)
