/*
 * @Parcelize generates the Parcelable implementation for this promo code record; only currency may
 * be null.
 */
package api.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lv.chi.domain.model.feed.FeedKind

@Parcelize
data class PromoCode(
  val id: String,
  val code: String,
  val discount: Int,
  val currency: String?,
  val discountType: DiscountType,
  val productType: FeedKind
) : Parcelable
