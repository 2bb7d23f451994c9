/*
 * Holds one service's details as decoded from JSON. Moshi generates the adapter, so each value
 * comes straight from the payload key of the same name, and the defaults below apply only when a
 * key is absent.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass
import lv.chi.data.model.reservation.CategoryResponse

/**
 * Non-null fields without a default, such as id, title and companyId, must be present in the JSON.
 * An explicit null for a non-null field like price fails decoding instead of falling back to its
 * default.
 */
@JsonClass(generateAdapter = true)
data class ServiceDetailsResponse(
    val id: String,
    val type: String,
    val deepLink:String = "",
    val category: CategoryResponse,
    val companyId: String,
    val title: String,
    val description:String?,
    val calendarPlaceholder:String?,
    val ticketTitle:String? = null,
    val image: ImageInfoResponse?,
    val genderPreference:String = "both",
    val price:Int = 0,
    val originalPrice: Int?,
    val explicitFeeEnabled:Boolean? = false,
    val currency:String = "eur",
    val duration:Int = 0,
    val rating:Float = 0f,
    val isSaved: Boolean = false,
    val spotsTotal:Int = 0,
    val minSpotsPerUser:Int = 0,
    val maxSpotsPerUser:Int = 0,
    val pricedPerStep:Boolean = false,
    val step:Int = 15,
    val calendarSelectionEnabled:Boolean = true,
    val customTermsId:String? = null,
    val singleTicket:Boolean = false,
    val requiresProductCode:Boolean = false,
    val scheduleColor: Int?,
    val serviceId: String?,
    val locationType: String? = null,
    val dataVerifyWebhook:String? = null
)
