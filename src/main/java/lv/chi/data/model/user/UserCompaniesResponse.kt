/*
 * Describes one company linked to the user, with a role; the thumbnail and both Stripe flags may
 * be null.
 */
package lv.chi.data.model.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCompaniesResponse(
    val id: String,
    val title: String,
    val thumbnail: String?,
    val role: String,
    val stripeEnabled: Boolean?,
    val stripeInfoRequired: Boolean?
)
