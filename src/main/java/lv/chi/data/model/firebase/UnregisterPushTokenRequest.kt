/*
 * Request body holding a single non-null token string.
 */
package lv.chi.data.model.firebase

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnregisterPushTokenRequest(
    val token: String
)
