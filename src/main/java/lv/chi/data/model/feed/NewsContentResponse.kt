/*
 * Holds a news item: id and title are required, while subtitle, content, action and the content
 * image and link fields default to null.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsContentResponse(
    val id: String,
    val title: String,
    val subtitle: String?=null,
    val content: String?=null,
    val action: String?=null,
    val contentImageUrl: String?=null,
    val contentLink: String?=null,
    val contentLinkType: String?=null
)
