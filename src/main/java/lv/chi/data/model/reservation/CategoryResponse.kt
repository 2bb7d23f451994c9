/*
 * Holds a category's id, deep link, title, icon and optional parent id.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryResponse(
    val id: String,
    val deepLink: String,
    val title: String,
    val icon: String,
    val parentId: String? = null
)
