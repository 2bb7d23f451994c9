/*
 * Request body with push token, version code and an agent defaulting to "android".
 */
package lv.chi.data.model.firebase

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushTokenRequest(
    val token: String,
    val versionCode: Int,
    val agent: String = "android"
)
