/*
 * Holds one company product as decoded from JSON by an adapter that Moshi generates at compile
 * time, with nested linked service entries.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

/**
 * Defaults apply only when a key is absent from the JSON; an explicit null stays null, because
 * these fields are nullable.
 */
@JsonClass(generateAdapter = true)
data class CompanyFullProductResponse(
    val id: String,
    val deepLink: String,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val companyTitle: String,
    val price: Int,
    val currency: String,
    val type: String,
    val activeDays: Int,
    val reservationLimitDays: Int? = 0,
    val visitCountLimit: Int? = 0,
    val timeZone: String,
    val customTermsId: String? = null,
    val linkedServices: List<FeedCollectionItemResponse>? = listOf(),
)
