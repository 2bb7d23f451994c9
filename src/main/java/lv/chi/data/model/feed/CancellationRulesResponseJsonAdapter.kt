/*
 * Converts CancellationRulesResponse to and from JSON with Moshi. fromJson reads both hour counts
 * into nullable locals and skips unknown names. It then calls the constructor directly, so a
 * missing or null field fails instead of taking a default. The class declares no default values,
 * so there is no mask or reflective constructor. toJson writes the two fields back in the same
 * order as the options table.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancellationRulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CancellationRulesResponse>() {
    /**
     * Index 0 and index 1 map to the matching when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hoursBeforeFullRefund",
        "hoursBeforeHalfRefund")

    /**
     * One primitive Int adapter serves both fields; a JSON null comes back as null and is rejected
     * by the branches below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "hoursBeforeFullRefund")

    /**
     * A capacity of 47 is 21 characters of prefix, 25 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CancellationRulesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CancellationRulesResponse {
        var hoursBeforeFullRefund: Int? = null
        var hoursBeforeHalfRefund: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the name is repeated, the last value read wins.
                    hoursBeforeFullRefund = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("hoursBeforeFullRefund", "hoursBeforeFullRefund",
                        reader)
                }
                1 -> {
                    hoursBeforeHalfRefund = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("hoursBeforeHalfRefund", "hoursBeforeHalfRefund",
                        reader)
                }
            }
        }
        reader.endObject()
        // An absent field throws missingProperty; for example, an object holding only
        // hoursBeforeFullRefund fails on hoursBeforeHalfRefund.
        return CancellationRulesResponse(
            hoursBeforeFullRefund = hoursBeforeFullRefund ?:
                throw Util.missingProperty("hoursBeforeFullRefund", "hoursBeforeFullRefund", reader),
            hoursBeforeHalfRefund = hoursBeforeHalfRefund ?:
                throw Util.missingProperty("hoursBeforeHalfRefund", "hoursBeforeHalfRefund",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CancellationRulesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both fields are always written, with the full refund first.
        writer.beginObject()
        writer.name("hoursBeforeFullRefund")
        intAdapter.toJson(writer, value_.hoursBeforeFullRefund)
        writer.name("hoursBeforeHalfRefund")
        intAdapter.toJson(writer, value_.hoursBeforeHalfRefund)
        writer.endObject()
    }
}
