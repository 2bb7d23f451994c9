/*
 * Carries a non-null list of strings under awaitingPayment.
 */
package lv.chi.data.model.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserStatsResponse(
    val awaitingPayment: List<String>
)
