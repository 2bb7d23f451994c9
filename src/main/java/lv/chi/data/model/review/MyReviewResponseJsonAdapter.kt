/*
 * Converts between JSON objects and MyReviewResponse values with Moshi. fromJson streams over the
 * object's keys and matches each key against options by its index. It decodes each value with one
 * of four delegate adapters into a local variable. After the object closes, it checks that every
 * required field was seen and builds the result. toJson writes all ten keys back in a fixed order
 * through the same delegates, and no state is kept between calls beyond the delegates built in the
 * constructor.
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

class MyReviewResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MyReviewResponse>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the
     * numbered branches in fromJson; inserting a key in the middle shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "deepLink",
            "companyTitle", "serviceTitle", "rating", "text", "timestamp", "status", "images",
            "serviceImage")

    /**
     * Reused for all six required string fields, not only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Used only for rating; a JSON null read through it is turned into an error in fromJson.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "rating")

    /**
     * Shared by text and serviceImage, the two optional string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    /**
     * The list type is built with Types so the element type ImageInfoResponse reaches Moshi; the
     * field itself may be null.
     */
    private val nullableListOfImageInfoResponseAdapter:
            JsonAdapter<List<ImageInfoResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImageInfoResponse::class.java),
                    emptySet(), "images")

    /**
     * Capacity 38 is the exact length of the label: 21 characters for the prefix with its opening
     * parenthesis, 16 for MyReviewResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MyReviewResponse").append(')') }

    override fun fromJson(reader: JsonReader): MyReviewResponse {
        // Each field starts as null, which is how the end of the method tells that a key never
        // appeared.
        var id: String? = null
        var deepLink: String? = null
        var companyTitle: String? = null
        var serviceTitle: String? = null
        var rating: Float? = null
        var text: String? = null
        var timestamp: String? = null
        var status: String? = null
        var images: List<ImageInfoResponse>? = null
        var serviceImage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key occurs twice, the later value overwrites the earlier one; for an optional
            // field, a later null clears a value read before it.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here with unexpectedNull,
                    // while an absent key fails later with missingProperty, so the two errors tell
                    // the cases apart.
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    deepLink = stringAdapter.fromJson(reader)
                    if (deepLink == null) {
                        throw unexpectedNull("deepLink", "deepLink", reader)
                    }
                }
                2 -> {
                    companyTitle = stringAdapter.fromJson(reader)
                    if (companyTitle == null) {
                        throw unexpectedNull("companyTitle", "companyTitle", reader)
                    }
                }
                3 -> {
                    serviceTitle = stringAdapter.fromJson(reader)
                    if (serviceTitle == null) {
                        throw unexpectedNull("serviceTitle", "serviceTitle", reader)
                    }
                }
                4 -> {
                    rating = floatAdapter.fromJson(reader)
                    if (rating == null) {
                        throw unexpectedNull("rating", "rating", reader)
                    }
                }
                // For optional fields, a JSON null and a missing key both leave null in the
                // result.
                5 -> text = nullableStringAdapter.fromJson(reader)
                6 -> {
                    timestamp = stringAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
                7 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw unexpectedNull("status", "status", reader)
                    }
                }
                8 -> images = nullableListOfImageInfoResponseAdapter.fromJson(reader)
                9 -> serviceImage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including a nested object or array, so
                    // an unknown key does not break parsing.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader just after this object for
        // whatever follows it.
        reader.endObject()
        // Required fields are checked in argument order, so when several are missing, the error
        // names the first of id, deepLink, companyTitle, serviceTitle, rating, timestamp and
        // status.
        return MyReviewResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
                companyTitle = companyTitle ?: throw missingProperty("companyTitle",
                    "companyTitle", reader),
                serviceTitle = serviceTitle ?: throw missingProperty("serviceTitle",
                    "serviceTitle", reader),
                rating = rating ?: throw missingProperty("rating", "rating", reader),
                text = text,
                timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
                status = status ?: throw missingProperty("status", "status", reader),
                images = images,
                serviceImage = serviceImage
                )
    }

    override fun toJson(writer: JsonWriter, value_: MyReviewResponse?) {
        // A null value is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in a fixed order, whatever order they arrived in, and every key is
        // emitted, the optional ones included; whether a null optional value appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("companyTitle")
        stringAdapter.toJson(writer, value_.companyTitle)
        writer.name("serviceTitle")
        stringAdapter.toJson(writer, value_.serviceTitle)
        writer.name("rating")
        floatAdapter.toJson(writer, value_.rating)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("images")
        nullableListOfImageInfoResponseAdapter.toJson(writer, value_.images)
        writer.name("serviceImage")
        nullableStringAdapter.toJson(writer, value_.serviceImage)
        writer.endObject()
    }
}
