/*
 * Describes a company as it arrives in JSON: identity, image, contacts, location, services,
 * calendars and payment settings. Only description and tagline are nullable.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.ImageInfoResponse
import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.reservation.ContactResponse
import lv.chi.data.model.schedule.CompanyCalendarResponse

/**
 * Moshi generates this class's JSON adapter from the constructor properties. A non-null property
 * that is missing or null in the JSON fails when the object is read.
 */
@JsonClass(generateAdapter = true)
public data class CompanyInfoResponse(
  public val id: String,
  public val ownerId: String,
  public val deepLink: String,
  public val title: String,
  public val image: ImageInfoResponse,
  public val description: String?,
  public val tagline: String?,
  public val contacts: List<ContactResponse>,
  public val timeZone: String,
  public val latitude: Float,
  public val longitude: Float,
  public val address: String,
  public val services: List<ServiceDetailsResponse>,
  public val calendars: List<CompanyCalendarResponse>,
  public val paymentOptionsType: String,
  public val inAppInformationRequired: Boolean,
  public val stripeEnabled: Boolean,
)
