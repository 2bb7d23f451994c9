/*
 * Reads and writes UserCompaniesResponse as a JSON object. Values from the JSON go into nullable
 * locals through branches indexed by options, and the object is built only after the closing
 * brace. id, title and role are required and reject JSON null, while thumbnail, stripeEnabled and
 * stripeInfoRequired accept null or absence. toJson emits all six keys in constructor order.
 */
package lv.chi.data.model.user

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


public class UserCompaniesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserCompaniesResponse>() {
    /**
     * A name's position in this list is its branch number in fromJson; for example, stripeEnabled
     * is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "thumbnail", "role", "stripeEnabled",
        "stripeInfoRequired")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "thumbnail")

    /**
     * javaObjectType asks for the boxed Boolean, whose adapter accepts JSON null, whereas the
     * primitive one would fail.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "stripeEnabled")

    /**
     * The capacity of 43 equals 21 + 21 + 1, the length of the resulting text.
     */
    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("UserCompaniesResponse")
            append(')')
        }

    /**
     * Repeated keys overwrite earlier values, and unknown keys are skipped along with their
     * values.
     */
    public override fun fromJson(reader: JsonReader): UserCompaniesResponse {
        var id: String? = null
        var title: String? = null
        var thumbnail: String? = null
        var role: String? = null
        var stripeEnabled: Boolean? = null
        var stripeInfoRequired: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required key throws here, naming the reader's path; an absent
                // key is handled after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                    reader)
                2 -> thumbnail = nullableStringAdapter.fromJson(reader)
                3 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
                    reader)
                // A JSON null and a missing key both leave stripeEnabled null, so callers cannot
                // tell the two apart.
                4 ->  {
                    stripeEnabled = nullableBooleanAdapter.fromJson(reader)
                }
                5 ->  {
                    stripeInfoRequired = nullableBooleanAdapter.fromJson(reader)
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Required values still null here were never sent, so missingProperty throws; for example,
        // an object holding only id fails on title.
        return UserCompaniesResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            thumbnail = thumbnail,
            role = role ?: throw Util.missingProperty("role", "role", reader),
            stripeEnabled = stripeEnabled,
            stripeInfoRequired = stripeInfoRequired,
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: UserCompaniesResponse?): Unit {
        // A null root is rejected; wrapping the adapter with nullSafe() allows it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("stripeEnabled")
        // Null flags go through the nullable adapter, and whether their keys are written follows
        // the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value.stripeEnabled)
        writer.name("stripeInfoRequired")
        nullableBooleanAdapter.toJson(writer, value.stripeInfoRequired)
        writer.endObject()
    }
}
