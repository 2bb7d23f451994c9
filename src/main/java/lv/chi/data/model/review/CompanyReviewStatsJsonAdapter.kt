/*
 * Reads and writes CompanyReviewStats as a JSON object using Moshi, with one Float adapter for
 * averageStars and one Int adapter for totalReviews. Both fields are required. fromJson rejects an
 * explicit null as soon as it is read, but reports a missing key only after the object closes.
 * Unknown keys are skipped.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CompanyReviewStatsJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyReviewStats>() {
    /**
     * Indices 0 and 1 match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("averageStars", "totalReviews")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "averageStars")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "totalReviews")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CompanyReviewStats").append(')') }

    override fun fromJson(reader: JsonReader): CompanyReviewStats {
        reader.beginObject()
        var averageStars: Float? = null
        var totalReviews: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once, so {"averageStars":null,"totalReviews":3} stops on
                // averageStars.
                0 -> averageStars = floatAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("averageStars", "averageStars", reader)
                1 -> totalReviews = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("totalReviews", "totalReviews", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty, and averageStars is checked first.
        return CompanyReviewStats(
                averageStars = averageStars ?:
                        throw Util.missingProperty("averageStars", "averageStars", reader),
                totalReviews = totalReviews ?:
                        throw Util.missingProperty("totalReviews", "totalReviews", reader)
        )
    }

    /**
     * Null values need nullSafe. Otherwise both names are always written, averageStars first.
     */
    override fun toJson(writer: JsonWriter, value_: CompanyReviewStats?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("averageStars")
        floatAdapter.toJson(writer, value_.averageStars)
        writer.name("totalReviews")
        intAdapter.toJson(writer, value_.totalReviews)
        writer.endObject()
    }
}
