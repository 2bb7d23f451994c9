/*
 * Two required hour thresholds for full and half refunds; Moshi generates the adapter.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancellationRulesResponse(
    val hoursBeforeFullRefund: Int,
    val hoursBeforeHalfRefund: Int
)
