/*
 * Ticket entry with id, title, integer price and currency, all required.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceTicketsResponse(
    val id: String,
    val title: String,
    val price: Int,
    val currency: String
)
