/*
 * Converts RulesSetResponse to and from JSON with Moshi. fromJson matches each key against a fixed
 * option list, skips unknown keys, and reads each value with one of three delegate adapters. A bit
 * mask tracks which of the five defaulted properties appeared. When all five appear, the primary
 * constructor is called directly. Otherwise a reflectively found constructor, cached in
 * constructorRef, receives the mask so the class defaults fill the rest. toJson writes all seven
 * keys in a fixed order.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor


class RulesSetResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RulesSetResponse>() {
    /**
     * Positions here are the indices matched in fromJson; the two colon keys map to the En and Ru
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "businessDescription",
        "businessDescription:en",
        "businessDescription:ru",
        "v",
        "r",
        "t",
    )

    /**
     * Shared by both required string fields, code and businessDescription.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code",
    )

    /**
     * Serves the two localized descriptions, which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "businessDescriptionEn",
    )

    /**
     * One adapter serves v, r and t.
     */
    private val nullableRulesListResponseAdapter: JsonAdapter<RulesListResponse?> =
        moshi.adapter(
            RulesListResponse::class.java,
            emptySet(),
            "v",
        )

    /**
     * Set on the first read that takes the default path; volatile so other threads see it, and a
     * race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RulesSetResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(RulesSetResponse)"

    override fun fromJson(reader: JsonReader): RulesSetResponse {
        var code: String? = null
        var businessDescription: String? = null
        var businessDescriptionEn: String? = null
        var businessDescriptionRu: String? = null
        var v: RulesListResponse? = null
        var r: RulesListResponse? = null
        var t: RulesListResponse? = null
        // All bits start set; reading key index n, for n from 2 to 6, clears bit n even when the
        // value read is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is consumed before its
                    // value is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required fields reject explicit null here; an absent key is caught only after
                // endObject, by missingProperty.
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> businessDescription = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "businessDescription",
                        "businessDescription",
                        reader,
                    )
                2 -> {
                    businessDescriptionEn = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    businessDescriptionRu = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    v = nullableRulesListResponseAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    r = nullableRulesListResponseAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    t = nullableRulesListResponseAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // The target is -1 with bits 2 to 6 cleared, that is -125. For example, JSON with code,
        // businessDescription and only "v" gives -1 with bit 4 cleared, -17, so the else branch
        // runs and defaults fill the other four.
        if (mask == (1 shl 2).inv() and (1 shl 3).inv() and (1 shl 4)
                .inv() and (1 shl 5).inv() and (1 shl 6).inv()
        ) {
            return RulesSetResponse(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                businessDescription = businessDescription
                    ?: throw Util.missingProperty(
                        "businessDescription",
                        "businessDescription",
                        reader,
                    ),
                businessDescriptionEn = businessDescriptionEn,
                businessDescriptionRu = businessDescriptionRu,
                v = v,
                r = r,
                t = t,
            )
        } else {
            // The synthetic defaults constructor takes the seven properties, then the mask as an
            // int and a marker passed as null; set mask bits select declared defaults.
            val localConstructorRef =
                constructorRef ?: RulesSetResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    RulesListResponse::class.java,
                    RulesListResponse::class.java,
                    RulesListResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { constructorRef = it }
            // Required values are checked before the reflective call, so a missing code or
            // businessDescription fails the same way on both paths.
            return localConstructorRef.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                businessDescription ?: throw Util.missingProperty(
                    "businessDescription",
                    "businessDescription",
                    reader,
                ),
                businessDescriptionEn,
                businessDescriptionRu,
                v,
                r,
                t,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        response: RulesSetResponse?,
    ) {
        // A null response throws instead of writing JSON null, and the message points to
        // nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, response.code)
        writer.name("businessDescription")
        stringAdapter.toJson(writer, response.businessDescription)
        writer.name("businessDescription:en")
        nullableStringAdapter.toJson(writer, response.businessDescriptionEn)
        writer.name("businessDescription:ru")
        nullableStringAdapter.toJson(writer, response.businessDescriptionRu)
        writer.name("v")
        nullableRulesListResponseAdapter.toJson(writer, response.v)
        writer.name("r")
        nullableRulesListResponseAdapter.toJson(writer, response.r)
        writer.name("t")
        nullableRulesListResponseAdapter.toJson(writer, response.t)
        writer.endObject()
    }
}
