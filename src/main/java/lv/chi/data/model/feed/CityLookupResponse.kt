/*
 * A looked-up city with its country details and float coordinates; Moshi generates the adapter.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityLookupResponse(
    val cityName: String,
    val countryCode: String,
    val countryName: String,
    val latitude: Float,
    val longitude: Float
)
