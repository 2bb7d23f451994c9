/*
 * Holds one required Boolean, registered, read from JSON.
 */
package lv.chi.data.model.code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerifyCodeResponse(
  val registered: Boolean
)
