/*
 * Holds one reservation as decoded from JSON by Moshi, grouping the client, the booking, the price
 * with its optional promo code, and an optional ticket list into a single immutable value.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonClass
import lv.chi.data.model.reservation.PromoCodeResponse
import lv.chi.data.model.reservation.ReservationTicketItemResponse

/**
 * Moshi generates the adapter at build time, so every non-null property without a default, such as
 * clientId or price, must be present and non-null in the JSON or decoding fails, while nullable
 * properties become null when missing.
 */
@JsonClass(generateAdapter = true)
data class LanraNexReservationResponse(

    // ─── Клиент ───────────────────────────────────────────────────────────────
    val clientId: String,
    val firstName: String,
    val lastName: String?,
    val thumbnail: String?,
    val isDrarotorUser: Boolean,
    val deepLink: String,
    val phoneNumber: String?,
    val countryIseCode: String?,
    val email: String?,

    // ─── Бронирование ─────────────────────────────────────────────────────────
    val reservationId: String,
    val status: String,
    val requestedAt: String,
    val spotsReserved: Int,
    val comment: String?,
    val isFirstVisit: Boolean,
    val clientInitiated: Boolean,

    // ─── Цена ─────────────────────────────────────────────────────────────────
    val price: Int,
    val originalPrice: Int?,
    val currency: String,
    val promoCode: PromoCodeResponse?,

    // ─── Билеты ───────────────────────────────────────────────────────────────
    val tickets: List<ReservationTicketItemResponse>?

)
