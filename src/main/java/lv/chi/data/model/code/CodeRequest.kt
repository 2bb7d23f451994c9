/*
 * Holds a phone number, read and written as a JSON string.
 */
package lv.chi.data.model.code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CodeRequest(val phoneNumber: String)
