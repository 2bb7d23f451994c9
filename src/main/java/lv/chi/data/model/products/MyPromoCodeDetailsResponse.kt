/*
 * Holds a promo code and its linked feed items; linkedServices defaults to an empty list but also
 * accepts null.
 */
package lv.chi.data.model.products

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.FeedCollectionItemResponse

@JsonClass(generateAdapter = true)
data class MyPromoCodeDetailsResponse(
    val promoCode: MyPromoCodeResponse,
    val linkedServices: List<FeedCollectionItemResponse>? = emptyList()
)
