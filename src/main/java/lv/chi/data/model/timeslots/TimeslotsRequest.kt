/*
 * Describes a Moshi-serialized request for timeslots on one date for one company, with an optional
 * parameter block per kind of booking: service, time reservation, service slot or new slot; each
 * block defaults to null when not passed.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeslotsRequest(
	val date: String,
	val companyId: String,
	val serviceParams: ServiceTimeslotRequest? = null,
	val timeReservationsParams: TimeReservationTimeslotsRequest? = null,
	val slotParams: ServiceSlotTimeslotsRequest? = null,
	val newSlotParams: NewSlotTimeslotsRequest? = null
) {
	/**
	 * Only serviceId is required; duration defaults to 0 when omitted.
	 */
	@JsonClass(generateAdapter = true)
	data class ServiceTimeslotRequest(
		val serviceId: String,
		val duration: Int = 0,
		val calendarId: String? = null,
		val skipId: String? = null
	)

	@JsonClass(generateAdapter = true)
	data class TimeReservationTimeslotsRequest(
		val calendarId: String,
		val duration: Int,
		val skipId: String? = null
	)

	/**
	 * Unlike the other blocks, this has no duration; spots must be given.
	 */
	@JsonClass(generateAdapter = true)
	data class ServiceSlotTimeslotsRequest(
		val serviceId: String,
		val calendarId: String? = null,
		val spots: Int
	)

	/**
	 * Both calendarId and serviceId are required here.
	 */
	@JsonClass(generateAdapter = true)
	data class NewSlotTimeslotsRequest(
		val calendarId: String,
		val serviceId: String,
		val duration: Int,
		val skipId: String? = null
	)
}
