/*
 * Converts CompanyReviewsWithStatsResponse to and from a JSON object with a reviews list and a
 * stats object, passing each to a Moshi adapter built at construction. Both keys are required:
 * fromJson rejects an explicit null at once and a missing key after the object closes. toJson
 * writes both keys in a fixed order.
 */
package lv.chi.data.model.review

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


class CompanyReviewsWithStatsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompanyReviewsWithStatsResponse>() {
    /**
     * Index 0 is reviews and index 1 is stats; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reviews",
        "stats")

    private val listOfClientReviewResponseAdapter:
            JsonAdapter<List<ClientReviewResponse>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, ClientReviewResponse::class.java), emptySet(), "reviews")

    private val companyReviewStatsAdapter: JsonAdapter<CompanyReviewStats> =
        moshi.adapter(CompanyReviewStats::class.java, emptySet(), "stats")

    /**
     * 53 is the exact length: 21 characters for the prefix, 31 for the type name and 1 for ")".
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("CompanyReviewsWithStatsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CompanyReviewsWithStatsResponse {
        var reviews: List<ClientReviewResponse>? = null
        var stats: CompanyReviewStats? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted as an empty list; only null fails.
                0 -> reviews = listOfClientReviewResponseAdapter.fromJson(reader)
                    ?: throw unexpectedNull("reviews", "reviews", reader)
                1 -> stats = companyReviewStatsAdapter.fromJson(reader)
                    ?: throw unexpectedNull("stats", "stats", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming both the name and the value lets unknown keys pass without
                    // disturbing the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"reviews": []} the loop ends with stats still null, so missingProperty is thrown
        // for stats.
        return CompanyReviewsWithStatsResponse(
            reviews = reviews ?: throw missingProperty("reviews", "reviews", reader),
            stats = stats ?: throw missingProperty("stats", "stats", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CompanyReviewsWithStatsResponse?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reviews")
        listOfClientReviewResponseAdapter.toJson(writer, value.reviews)
        writer.name("stats")
        companyReviewStatsAdapter.toJson(writer, value.stats)
        writer.endObject()
    }
}
