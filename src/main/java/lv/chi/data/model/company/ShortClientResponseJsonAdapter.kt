/*
 * Converts ShortClientResponse to and from a JSON object through Moshi's JsonReader and
 * JsonWriter. It uses three child adapters from the supplied Moshi. fromJson collects fields into
 * nullable locals and records in a bit mask whether deletedAt was seen. It then builds the object
 * either through the primary constructor or through Kotlin's synthetic defaults constructor, which
 * it looks up once by reflection and caches.
 */
package lv.chi.data.model.company

import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Reads and writes ShortClientResponse as a JSON object; id, deepLink, firstName and isDrarotorUser
 * must be present and non-null, the other strings may be null or absent.
 */
class ShortClientResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShortClientResponse>() {
    
    /**
     * The index of each name here is the case number in fromJson's when, so reordering these names
     * requires renumbering those cases.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "deepLink", "firstName", "lastName", "phoneNumber",
            "countryIsoCode", "email", "thumbnail", "isDrarotorUser", "deletedAt")
    
    /**
     * Shared by id, deepLink and firstName; the name argument only labels errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")
    
    /**
     * Shared by lastName, phoneNumber, countryIsoCode, email, thumbnail and deletedAt.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastName")
    
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isDrarotorUser")
    
    @Volatile
    private var constructorRef: Constructor<ShortClientResponse>? = null
    
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ShortClientResponse")
        append(')')
    }
    
    override fun toJson(writer: JsonWriter, value: ShortClientResponse?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() handles it before
        // this point.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Writes all ten keys in a fixed order; whether a null optional field is written as null
        // or omitted follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("countryIsoCode")
        nullableStringAdapter.toJson(writer, value.countryIsoCode)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.name("isDrarotorUser")
        booleanAdapter.toJson(writer, value.isDrarotorUser)
        writer.name("deletedAt")
        nullableStringAdapter.toJson(writer, value.deletedAt)
        writer.endObject()
    }
    
    override fun fromJson(reader: JsonReader): ShortClientResponse {
        var id: String? = null
        var deepLink: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var phoneNumber: String? = null
        var countryIsoCode: String? = null
        var email: String? = null
        var thumbnail: String? = null
        var isDrarotorUser: Boolean? = null
        var deletedAt: String? = null
        // Starts as all ones; bit 0x200 stands for parameter index 9, deletedAt, and a set bit
        // asks the synthetic constructor for that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for any unlisted key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips unknown keys with their values, so extra fields in the payload are
                    // tolerated.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once, while an absent key fails only
                    // after the loop; a repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    deepLink = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("deepLink", "deepLink", reader)
                }
                2 -> {
                    firstName = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("firstName", "firstName", reader)
                }
                3 -> lastName = nullableStringAdapter.fromJson(reader)
                4 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                5 -> countryIsoCode = nullableStringAdapter.fromJson(reader)
                6 -> email = nullableStringAdapter.fromJson(reader)
                7 -> thumbnail = nullableStringAdapter.fromJson(reader)
                8 -> {
                    isDrarotorUser = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isDrarotorUser", "isDrarotorUser", reader)
                }
                9 -> {
                    deletedAt = nullableStringAdapter.fromJson(reader)
                    // This runs even when the value is null, so an explicit "deletedAt": null
                    // counts as present and a missing key does not.
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // With deletedAt present, mask0 is -1 and not 0x200, which equals 0x200.inv(), so the
        // primary constructor runs. With deletedAt absent, mask0 stays -1 and the else branch
        // runs.
        if (mask0 == 0x200.inv()) {
            return ShortClientResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
                firstName = firstName ?: throw missingProperty("firstName", "firstName", reader),
                lastName = lastName,
                phoneNumber = phoneNumber,
                countryIsoCode = countryIsoCode,
                email = email,
                thumbnail = thumbnail,
                isDrarotorUser = isDrarotorUser ?: throw missingProperty("isDrarotorUser",
                        "isDrarotorUser", reader),
                deletedAt = deletedAt
            )
        } else {
            // Looks up the synthetic constructor: the ten property types, then the Int mask, then
            // the marker parameter.
            val localConstructor: Constructor<ShortClientResponse> = this.constructorRef ?: ShortClientResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot; mask0 tells the constructor which defaults
            // to apply.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
                firstName ?: throw missingProperty("firstName", "firstName", reader),
                lastName,
                phoneNumber,
                countryIsoCode,
                email,
                thumbnail,
                isDrarotorUser ?: throw missingProperty("isDrarotorUser", "isDrarotorUser", reader),
                deletedAt,
                mask0,
                null
            )
        }
    }
}
