/*
 * Carries a new slot's id and an optional deep link.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewSlotResponse(val id: String, val deepLink: String?)
