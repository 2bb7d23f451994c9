/*
 * Converts CertResponse to and from JSON with Moshi, and treats all seven fields as required
 * strings. fromJson reads the object key by key and keeps each value in a nullable local until the
 * closing brace. So a JSON null fails at once, while an absent key fails only after the whole
 * object has been read. toJson writes the seven keys back in a fixed order, whatever order the
 * input had. Every field goes through the one shared String adapter.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CertResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CertResponse>() {
    /**
     * selectName returns the position in this list, and the when branches in fromJson depend on
     * it: "kid" is 0 and "rawData" is 6. Reordering the list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kid",
        "timestamp",
        "country",
        "certificateType",
        "thumbprint",
        "signature",
        "rawData",
    )

    /**
     * One String adapter serves all seven fields. "kid" is only the name label passed with the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "kid",
    )

    /**
     * 34 is the exact length of the result: 21 prefix characters, 12 for the type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CertResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CertResponse {
        var kid: String? = null
        var timestamp: String? = null
        var country: String? = null
        var certificateType: String? = null
        var thumbprint: String? = null
        var signature: String? = null
        var rawData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are accepted, and a later value overwrites the earlier one in its
            // local.
            when (reader.selectName(this.options)) {
                0 -> kid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("kid", "kid", reader)
                1 -> timestamp = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> country = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("country", "country", reader)
                3 -> certificateType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("certificateType", "certificateType", reader)
                4 -> thumbprint = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("thumbprint", "thumbprint", reader)
                5 -> signature = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("signature", "signature", reader)
                6 -> rawData = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rawData", "rawData", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped. For {"extra":[1,{"x":2}]} the
                    // key maps to -1 and the whole nested array is consumed, which leaves the
                    // reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty here. The
        // checks run in argument order, so an object lacking both "country" and "rawData" reports
        // "country".
        return CertResponse(
            kid = kid ?: throw Util.missingProperty("kid", "kid", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader),
            certificateType = certificateType ?: throw Util.missingProperty("certificateType",
                    "certificateType", reader),
            thumbprint = thumbprint ?: throw Util.missingProperty("thumbprint", "thumbprint",
                    reader),
            signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
            rawData = rawData ?: throw Util.missingProperty("rawData", "rawData", reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null. Callers who need null output must
     * wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: CertResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kid")
        stringAdapter.toJson(writer, value.kid)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("certificateType")
        stringAdapter.toJson(writer, value.certificateType)
        writer.name("thumbprint")
        stringAdapter.toJson(writer, value.thumbprint)
        writer.name("signature")
        stringAdapter.toJson(writer, value.signature)
        writer.name("rawData")
        stringAdapter.toJson(writer, value.rawData)
        writer.endObject()
    }
}
