/*
 * Holds search filters sent as JSON; every field is nullable, and every field but query defaults
 * to null, so callers pass only the filters they use.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRequest(
    val query: String?,
    val category: String? = null,
    val locationType: String? = null,
    val gender: String? = null,
    val minPrice: Int? = null,
    val maxPrice: Int? = null,
    val groupOnly: Boolean? = null,
    val sort: String? = null,
    val latitude: Float? = null,
    val longitude: Float? = null,
    val sortLatitude: Float? = null,
    val sortLongitude: Float? = null
)
