/*
 * Converts CityLookupResponse to and from a JSON object with five keys: cityName, countryCode,
 * countryName, latitude and longitude. The three text fields share one String adapter and the two
 * coordinates share one Float adapter. Reading looks up each key's index in the options table,
 * gathers values in nullable locals and builds the object only after the whole JSON object is
 * read. A field that is missing or set to JSON null makes reading throw. Writing emits all five
 * keys in a fixed order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CityLookupResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CityLookupResponse>() {

    /**
     * This one adapter also reads and writes countryCode and countryName.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cityName")
    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "latitude")

    /**
     * selectName returns a key's position in this list, from 0 for cityName to 4 for longitude,
     * and the branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "cityName",
            "countryCode",
            "countryName",
            "latitude",
            "longitude"
        )

    override fun fromJson(reader: JsonReader): CityLookupResponse {
        // Each local stays null until its key is read, so null later means the key was absent; if
        // a key repeats, the last value wins.
        var cityName: String? = null
        var countryCode: String? = null
        var countryName: String? = null
        var latitude: Float? = null
        var longitude: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of leaving the field unset.
                0 -> cityName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cityName", "cityName", reader)
                1 -> countryCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
                2 -> countryName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("countryName", "countryName", reader)
                3 -> latitude = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                4 -> longitude = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                -1 -> {
                    // Unknown keys return -1, and skipping both the name and its value moves the
                    // reader to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any key that never appeared throws; for example, an object holding only cityName fails
        // on countryCode.
        return CityLookupResponse(
            cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader),
            countryCode = countryCode ?: throw Util.missingProperty(
                "countryCode",
                "countryCode",
                reader
            ),
            countryName = countryName ?: throw Util.missingProperty(
                "countryName",
                "countryName",
                reader
            ),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CityLookupResponse?) {
        // Null is rejected, so callers that allow null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cityName")
        stringAdapter.toJson(writer, value.cityName)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("countryName")
        stringAdapter.toJson(writer, value.countryName)
        writer.name("latitude")
        floatAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        floatAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }

    /**
     * The 40 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CityLookupResponse").append(')')
    }
}
