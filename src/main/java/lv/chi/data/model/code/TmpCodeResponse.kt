/*
 * Holds a nullable tmpCode string whose default is null.
 */
package lv.chi.data.model.code

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmpCodeResponse(val tmpCode: String? = null)
