/*
 * Holds the company details read from JSON through the adapter Moshi generates for this class.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass
import lv.chi.data.model.reservation.CategoryResponse
import lv.chi.data.model.reservation.ContactResponse

/**
 * Nullable fields accept JSON null. When a key is absent, promoCodesEnabled becomes true and
 * cancellationRules becomes null. Any other absent non-null field makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class CompanyDetailsResponse(
    val id: String,
    val ownerId: String,
    val deepLink: String,
    val category: CategoryResponse,
    val image: ImageInfoResponse?,
    val images: List<ImageInfoResponse>?,
    val title: String,
    val description: String?,
    val tagline: String?,
    val contacts: List<ContactResponse>,
    val timeZone: String,
    val latitude: Double,
    val longitude: Double,
    val rating: Float,
    val address: String,
    val genderPreference: String,
    val paymentOptionsType: String,
    val workHours: List<String>,
    val stripeEnabled: Boolean,
    val promoCodesEnabled: Boolean = true,
    val cancellationRules: CancellationRulesResponse? = null,
)
