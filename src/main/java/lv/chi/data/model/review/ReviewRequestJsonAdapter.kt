/*
 * Converts ReviewRequest to and from a JSON object. fromJson walks the keys and decodes each known
 * one through a delegate adapter chosen by its index in options; unknown keys are skipped. It
 * builds the value once the object closes: reservationId, rating and imageIds must be present and
 * non-null, while text may be absent or null. toJson writes the four keys back in a fixed order.
 */
package lv.chi.data.model.review

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReviewRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReviewRequest>() {
    /**
     * The index order must match the when branches: reservationId 0, text 1, rating 2, imageIds 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reservationId", "text",
            "rating", "imageIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "reservationId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    /**
     * Moshi's int reading rejects a number with a fractional part, so a rating such as 4.5 fails
     * here rather than being rounded.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "rating")

    /**
     * A required list: an explicit null is rejected, though an empty array is accepted as an empty
     * list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "imageIds")

    /**
     * 35 is the label length: 21 for the prefix with its opening parenthesis, 13 for ReviewRequest
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ReviewRequest").append(')') }

    override fun fromJson(reader: JsonReader): ReviewRequest {
        var reservationId: String? = null
        var text: String? = null
        var rating: Int? = null
        var imageIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reservationId = stringAdapter.fromJson(reader)
                    if (reservationId == null) {
                        throw unexpectedNull("reservationId", "reservationId", reader)
                    }
                }
                // text is the only optional field, so a JSON null and a missing key both give
                // null.
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> {
                    rating = intAdapter.fromJson(reader)
                    if (rating == null) {
                        throw unexpectedNull("rating", "rating", reader)
                    }
                }
                3 -> {
                    imageIds = listOfStringAdapter.fromJson(reader)
                    // An explicit null list fails here; an absent imageIds key fails later with
                    // missingProperty.
                    if (imageIds == null) {
                        throw unexpectedNull("imageIds", "imageIds", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested or not, so the loop resumes on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required fields are reported in argument order: reservationId, then rating, then
        // imageIds.
        return ReviewRequest(
                reservationId = reservationId ?: throw missingProperty("reservationId",
                    "reservationId", reader),
                text = text,
                rating = rating ?: throw missingProperty("rating", "rating", reader),
                imageIds = imageIds ?: throw missingProperty("imageIds", "imageIds", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: ReviewRequest?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four keys are always emitted, text included; whether a null text appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("reservationId")
        stringAdapter.toJson(writer, value_.reservationId)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("rating")
        intAdapter.toJson(writer, value_.rating)
        writer.name("imageIds")
        listOfStringAdapter.toJson(writer, value_.imageIds)
        writer.endObject()
    }
}
