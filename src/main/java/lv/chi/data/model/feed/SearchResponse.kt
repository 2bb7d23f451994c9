/*
 * Holds one parsed search result: query, category, suggestions, a SearchRequest of filters,
 * categories, and service and company groups, all nullable.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass
import lv.chi.data.model.reservation.CategoryResponse

@JsonClass(generateAdapter = true)
data class SearchResponse(
    val query: String?,
    val category: CategoryResponse?,
    val suggestions: List<String>?,
    val filters: SearchRequest?,
    val categories: List<FeedCollectionItemResponse>?,
    val services: SearchTypeResponse?,
    val companies: SearchTypeResponse?,
)
