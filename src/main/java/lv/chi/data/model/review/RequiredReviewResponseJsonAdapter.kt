/*
 * Converts RequiredReviewResponse to and from a JSON object with two required string keys.
 * fromJson collects each recognised key into a local and skips any other key. After the closing
 * brace it builds the value, failing if either key was absent or null. toJson writes both keys
 * back in a fixed order.
 */
package lv.chi.data.model.review

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequiredReviewResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<RequiredReviewResponse>() {
    /**
     * Positions 0 and 1 here are the branch numbers used in fromJson, so the two must stay in
     * step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reservationId", "companyTitle")

    /**
     * Both fields share this one string adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "reservationId")

    /**
     * 44 is the label length: 21 for the prefix with its parenthesis, 22 for
     * RequiredReviewResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RequiredReviewResponse").append(')') }

    override fun fromJson(reader: JsonReader): RequiredReviewResponse {
        var reservationId: String? = null
        var companyTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reservationId = stringAdapter.fromJson(reader)
                    // A JSON null for a key that is present fails at once, naming the field and
                    // the reader's position.
                    if (reservationId == null) {
                        throw unexpectedNull("reservationId", "reservationId", reader)
                    }
                }
                1 -> {
                    companyTitle = stringAdapter.fromJson(reader)
                    if (companyTitle == null) {
                        throw unexpectedNull("companyTitle", "companyTitle", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader aligned on the next key, even
                    // when the unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing reservationId is reported before a missing companyTitle, because the arguments
        // are evaluated in order.
        return RequiredReviewResponse(
                reservationId = reservationId ?: throw missingProperty("reservationId",
                        "reservationId", reader),
                companyTitle = companyTitle ?: throw missingProperty("companyTitle",
                        "companyTitle", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: RequiredReviewResponse?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reservationId")
        stringAdapter.toJson(writer, value_.reservationId)
        writer.name("companyTitle")
        stringAdapter.toJson(writer, value_.companyTitle)
        writer.endObject()
    }
}
