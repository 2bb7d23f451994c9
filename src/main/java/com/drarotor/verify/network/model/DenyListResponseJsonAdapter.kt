/*
 * Converts DenyListResponse to and from JSON with Moshi. certificateDenyList must be present and
 * non-null, and any other key is skipped. The list is checked only after the object closes, and
 * toJson writes that single key back.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DenyListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DenyListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("certificateDenyList")

    /**
     * The element type is built at runtime with Types, because List::class alone would lose String
     * as the element type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "certificateDenyList",
    )

    /**
     * 38 = 21 prefix characters + 16 for the type name + 1 parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DenyListResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DenyListResponse {
        var certificateDenyList: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null throws at once, but an empty array [] is accepted and gives an empty
                // list.
                0 -> certificateDenyList = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("certificateDenyList",
                        "certificateDenyList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {} the local is still null here, so missingProperty is thrown.
        return DenyListResponse(
            certificateDenyList = certificateDenyList ?:
                    throw Util.missingProperty("certificateDenyList", "certificateDenyList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DenyListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("certificateDenyList")
        listOfStringAdapter.toJson(writer, value.certificateDenyList)
        writer.endObject()
    }
}
