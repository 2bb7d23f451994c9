/*
 * Converts RulesRootResponse to and from JSON with Moshi. fromJson reads "version" and "revisions"
 * by key and skips other keys, and toJson writes both keys back. While reading, a bit mask records
 * whether the defaulted revisions property appeared. If it did not, the object is built through a
 * constructor found by reflection and cached in constructorRef, so the class default fills it.
 */
package com.drarotor.verify.network.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor


class RulesRootResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RulesRootResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version", "revisions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "version",
    )

    private val listOfRulesRolesResponseAdapter: JsonAdapter<List<RulesRolesResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RulesRolesResponse::class.java,
            ),
            emptySet(),
            "revisions",
        )

    /**
     * Set on the first read that takes the default path; volatile so other threads see it, and a
     * race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RulesRootResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(RulesRootResponse)"

    override fun fromJson(reader: JsonReader): RulesRootResponse {
        var version: String? = null
        var revisions: List<RulesRolesResponse>? = null
        // All bits start set; reading "revisions" clears bit 1, the only bit ever cleared here.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here at once, while an absent key throws
                // missingProperty only after the object ends.
                0 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> {
                    revisions = listOfRulesRolesResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("revisions", "revisions", reader)
                    mask = mask and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // With revisions read, mask is -1 with bit 1 cleared, -3, which matches, so the primary
        // constructor is called and the cast holds. Without it mask stays -1 and the else branch
        // runs.
        if (mask == (1 shl 1).inv()) {
            @Suppress("UNCHECKED_CAST")
            return RulesRootResponse(
                version = version ?: throw Util.missingProperty("version", "version", reader),
                revisions = revisions as List<RulesRolesResponse>,
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the normal arguments, then the mask
            // and a marker; set mask bits select declared defaults.
            val localConstructorRef = constructorRef ?: RulesRootResponse::class.java.getDeclaredConstructor(
                /* version = */ String::class.java,
                /* revisions = */ List::class.java,
                /* p2 = */ Int::class.javaPrimitiveType,
                /* p3 = */ Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
                .also { constructorRef = it }
            return localConstructorRef.newInstance(
                /* p0 = */ version ?: throw Util.missingProperty("version", "version", reader),
                /* p1 = */ revisions,
                /* p2 = */ mask,
                /* p3 = */ null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        response: RulesRootResponse?,
    ) {
        // A null response throws instead of writing JSON null.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, response.version)
        writer.name("revisions")
        listOfRulesRolesResponseAdapter.toJson(writer, response.revisions)
        writer.endObject()
    }
}
