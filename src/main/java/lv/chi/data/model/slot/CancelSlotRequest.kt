/*
 * Moshi maps it through CancelSlotRequestJsonAdapter, and both properties are required.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CancelSlotRequest(val comment: String, val cancelFutureSlots: Boolean)
