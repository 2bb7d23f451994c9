/*
 * Holds an image's id, url, thumbnail and integer width and height, all required when parsed from
 * JSON.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageInfoResponse (
    val id: String,
    val url: String,
    val thumbnail: String,
    val width: Int,
    val height: Int
)
