/*
 * Converts ReservationStatusChangeResponse to and from a JSON object. fromJson reads names in any
 * order and dispatches each one by its index in options, skipping unknown names. timestamp and to
 * must not be null, while the other three strings may be. After the object closes, it checks that
 * the required pair is present and builds the response. toJson writes all five fields in a fixed
 * order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReservationStatusChangeResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ReservationStatusChangeResponse>() {
    /**
     * The order of these names fixes the indices 0 to 4 matched in fromJson, so adding or
     * reordering a name means changing the when branches as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "to", "from",
            "clientComment", "companyComment")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "timestamp")

    /**
     * This is resolved for the same String type as stringAdapter. The only difference in use is
     * that its results are stored as they come, null included, while stringAdapter results pass
     * through a ?: throw check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "from")

    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ReservationStatusChangeResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): ReservationStatusChangeResponse {
        var timestamp: String? = null
        var to: String? = null
        var from: String? = null
        var clientComment: String? = null
        var companyComment: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp",
                            reader)
                }
                1 -> {
                    to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                }
                2 -> {
                    // For from and the two comments, an explicit null and an absent name both end
                    // up as null, so the two cases can't be told apart after reading.
                    from = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    clientComment = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    companyComment = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"to":"x","timestamp":"t"} yields from, clientComment and companyComment all
        // null, while {"to":"x"} throws for the missing timestamp. If a name repeats, the last
        // value read wins.
        return ReservationStatusChangeResponse(
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
                from = from,
                clientComment = clientComment,
                companyComment = companyComment
        )
    }

    public override fun toJson(writer: JsonWriter, response:
            ReservationStatusChangeResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        stringAdapter.toJson(writer, response.timestamp)
        writer.name("to")
        stringAdapter.toJson(writer, response.to)
        writer.name("from")
        nullableStringAdapter.toJson(writer, response.from)
        writer.name("clientComment")
        nullableStringAdapter.toJson(writer, response.clientComment)
        writer.name("companyComment")
        nullableStringAdapter.toJson(writer, response.companyComment)
        writer.endObject()
    }
}
