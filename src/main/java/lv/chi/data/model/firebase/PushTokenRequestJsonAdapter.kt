/*
 * Maps PushTokenRequest to and from JSON, where token and versionCode are required and agent may
 * be absent. fromJson reads members into nullable locals and records in mask whether agent
 * arrived. If it did, the primary constructor is called directly. Otherwise a Kotlin
 * default-argument constructor, found by reflection, is called so the class's own default fills
 * agent. toJson always writes all three members, including a defaulted agent.
 */
package lv.chi.data.model.firebase

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PushTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushTokenRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("token", "versionCode", "agent")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "versionCode")

    @Volatile
    private var constructorRef: Constructor<PushTokenRequest>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(PushTokenRequest)"

    override fun fromJson(reader: JsonReader): PushTokenRequest {
        // Bit 2 is cleared once "agent" is read; -5 means no default argument is needed.
        var mask = -1

        var token: String? = null
        var versionCode: Int? = null
        var agent: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)

                1 -> versionCode = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("versionCode", "versionCode", reader)

                2 -> {
                    agent = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("agent", "agent", reader)
                    // Clearing the same bit again changes nothing, so a repeated "agent" key still
                    // leaves -5.
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Here branch 2 has stored a non-null agent, which is what makes the cast to String below
        // hold.
        if (mask == -5) {
            return PushTokenRequest(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                versionCode = versionCode
                    ?: throw Util.missingProperty(
                        "versionCode",
                        "versionCode",
                        reader
                    ),
                agent = agent as String
            )
        } else {
            // The parameter list mirrors the synthetic default-argument constructor Kotlin
            // generates: the three properties, an int mask of defaults to apply, and a marker; any
            // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val constructor = constructorRef ?: PushTokenRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // With agent absent, null fills its slot and the still-set bit 2 tells the constructor
            // to use its default; for example {"token":"t","versionCode":3} builds agent
            // "android".
            val instance = constructor.newInstance(
                token ?: throw Util.missingProperty("token", "token", reader),
                versionCode ?: throw Util.missingProperty(
                    "versionCode",
                    "versionCode",
                    reader
                ),
                agent,
                mask,
                null
            )
            return instance as PushTokenRequest
        }
    }

    override fun toJson(writer: JsonWriter, value: PushTokenRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token"); stringAdapter.toJson(writer, value.token)
        writer.name("versionCode"); intAdapter.toJson(writer, value.versionCode)
        writer.name("agent"); stringAdapter.toJson(writer, value.agent)
        writer.endObject()
    }
}
