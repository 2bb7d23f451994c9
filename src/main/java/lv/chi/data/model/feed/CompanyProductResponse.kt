/*
 * Holds a company product's fields as read from JSON. Moshi generates its adapter from this class.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyProductResponse(
    val id: String,
    val deepLink: String,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val price: Int,
    val currency: String,
    val type: String
)
