/*
 * Holds one item of a feed collection as read from JSON; only id, title and deepLink are required,
 * and every other field is null when its key is absent.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JSON adapter for this class, so a response missing id, title or deepLink fails
 * to parse instead of producing an item.
 */
@JsonClass(generateAdapter = true)
data class FeedCollectionItemResponse(
    val id: String,
    val title: String,
    val deepLink: String,
    val thumbnail: String? = null,
    val categoryId: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = null,
    val categoryIcon: String? = null,
    val price: Int? = null,
    val originalPrice: Int? = null,
    val currency: String? = null,
    val duration: Int? = null,
    val companyId: String? = null,
    val companyTitle: String? = null,
    val serviceGroupId: String? = null,
    val locationType: String? = null,
    val rating: Float? = null,
    val tagline: String? = null,
    val subtitle: String? = null,
    val bannerImageUrl: String? = null,
    val link: String? = null,
    val linkType: String? = null
)
