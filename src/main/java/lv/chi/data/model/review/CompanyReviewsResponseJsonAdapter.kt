/*
 * Converts CompanyReviewsResponse to and from a JSON object with nine named keys, using Moshi
 * adapters that are obtained once at construction, one per field type. fromJson matches each key
 * against a fixed name table and stores values in local nullable variables. It builds the object
 * only after the closing brace, so required fields are checked once the whole object has been
 * read. toJson writes all nine keys in a fixed order through the same per-type adapters.
 */
package lv.chi.data.model.review

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


import lv.chi.data.model.feed.ImageInfoResponse

class CompanyReviewsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompanyReviewsResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow this order; a new key needs an entry here and a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deepLink",
        "id",
        "images",
        "rating",
        "text",
        "timestamp",
        "userFirstName",
        "userImage",
        "userLastName")

    /**
     * Shared by the four required string fields; a JSON null read through it ends in
     * unexpectedNull rather than an empty value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deepLink")

    private val nullableListOfImageInfoResponseAdapter: JsonAdapter<List<ImageInfoResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ImageInfoResponse::class.java),
            emptySet(), "images")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "rating")

    /**
     * Shared by text, userImage and userLastName, which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")

    /**
     * Capacity 44 is the exact length: 21 characters for "GeneratedJsonAdapter(", 22 for the type
     * name and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CompanyReviewsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CompanyReviewsResponse {
        // Each local stays null until its key is read; if a key repeats, the later value
        // overwrites the earlier one.
        var deepLink: String? = null
        var id: String? = null
        var images: List<ImageInfoResponse>? = null
        var rating: Float? = null
        var text: String? = null
        var timestamp: String? = null
        var userFirstName: String? = null
        var userImage: String? = null
        var userLastName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails here, naming the key and the reader's
                // position, before the rest of the object is read.
                0 -> deepLink = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("deepLink", "deepLink", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                // An explicit null and an absent key both leave images null.
                2 -> images = nullableListOfImageInfoResponseAdapter.fromJson(reader)
                3 -> rating = floatAdapter.fromJson(reader) ?: throw unexpectedNull("rating",
                    "rating", reader)
                4 -> text = nullableStringAdapter.fromJson(reader)
                5 -> timestamp = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("timestamp", "timestamp", reader)
                6 -> userFirstName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("userFirstName", "userFirstName", reader)
                7 -> userImage = nullableStringAdapter.fromJson(reader)
                8 -> userLastName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName would
                    // land on the leftover value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared is still null here and throws missingProperty; for an
        // object holding only id and rating, deepLink is checked first, so the error names
        // deepLink.
        return CompanyReviewsResponse(
            deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
            id = id ?: throw missingProperty("id", "id", reader),
            images = images,
            rating = rating ?: throw missingProperty("rating",
            "rating", reader),
            text = text,
            timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
            userFirstName = userFirstName ?: throw missingProperty("userFirstName",
            "userFirstName", reader),
            userImage = userImage,
            userLastName = userLastName
        )
    }

    /**
     * A null value throws instead of writing JSON null; callers who need null output must wrap the
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: CompanyReviewsResponse?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deepLink")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("images")
        nullableListOfImageInfoResponseAdapter.toJson(writer, value.images)
        writer.name("rating")
        floatAdapter.toJson(writer, value.rating)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("userFirstName")
        stringAdapter.toJson(writer, value.userFirstName)
        writer.name("userImage")
        nullableStringAdapter.toJson(writer, value.userImage)
        writer.name("userLastName")
        nullableStringAdapter.toJson(writer, value.userLastName)
        writer.endObject()
    }
}
