/*
 * Pairs a phone number with a code, both required JSON strings.
 */
package lv.chi.data.model.code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerifyCodeRequest(val phoneNumber: String, val code: String)
