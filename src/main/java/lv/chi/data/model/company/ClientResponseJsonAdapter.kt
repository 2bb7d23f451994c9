/*
 * Converts ClientResponse to and from JSON using Moshi. fromJson walks one JSON object and matches
 * each key against the options table by position. It passes each value to a typed delegate adapter
 * and keeps the result in a local until the object closes, and only then builds the data class.
 * The four non-null properties are checked twice: an explicit JSON null fails as soon as it is
 * read, and a missing key fails after endObject. toJson writes all fifteen names in a fixed order
 * through the same delegates, which are looked up once per adapter instance from the Moshi passed
 * in.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import lv.chi.data.model.feed.ImageInfoResponse

class ClientResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientResponse>() {
    /**
     * The order of keys here fixes the indices that selectName returns in fromJson, so
     * "autosyncEnabled" is 0 and "reservationsDeepLink" is 14. Inserting or reordering a name
     * means renumbering every branch of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("autosyncEnabled", "id",
        "deepLink", "firstName", "lastName", "phoneNumber", "countryIsoCode", "email", "birthday",
        "image", "isDrarotorUser", "comment", "lastVisitDate", "reservations", "reservationsDeepLink")

    /**
     * Uses the boxed Boolean type so that a JSON null can be read as Kotlin null. The trailing
     * name only labels the property in Moshi's lookup error messages.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "autosyncEnabled")

    /**
     * Shared by id, deepLink and firstName even though it is labelled "id". The non-null rule for
     * those three comes from the checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Shared by all eight nullable String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lastName")

    private val nullableImageInfoResponseAdapter: JsonAdapter<ImageInfoResponse?> =
        moshi.adapter(ImageInfoResponse::class.java, emptySet(), "image")

    /**
     * Uses the primitive boolean type for the required isDrarotorUser flag, unlike the boxed type
     * used for autosyncEnabled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isDrarotorUser")

    /**
     * Built from a parameterized List<ClientReservationResponse> type so that Moshi resolves an
     * adapter for the element type rather than for a raw List.
     */
    private val nullableListOfClientReservationResponseAdapter: JsonAdapter<List<ClientReservationResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        ClientReservationResponse::class.java), emptySet(), "reservations")

    /**
     * Capacity 36 matches the output exactly: 21 characters for "GeneratedJsonAdapter(", 14 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ClientResponse").append(')')
    }

    /**
     * Expects the reader to be at the start of a JSON object and leaves it just past that object's
     * end. Keys may come in any order, and if a key repeats, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): ClientResponse {
        // Every local starts as null, so after the loop a null on a required property means its
        // key never appeared.
        var autosyncEnabled: Boolean? = null
        var id: String? = null
        var deepLink: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var phoneNumber: String? = null
        var countryIsoCode: String? = null
        var email: String? = null
        var birthday: String? = null
        var image: ImageInfoResponse? = null
        var isDrarotorUser: Boolean? = null
        var comment: String? = null
        var lastVisitDate: String? = null
        var reservations: List<ClientReservationResponse>? = null
        var reservationsDeepLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> autosyncEnabled = nullableBooleanAdapter.fromJson(reader)
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    // Rejects an explicit JSON null for a required field at the moment it is read,
                    // and reports the reader's current path.
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    deepLink = stringAdapter.fromJson(reader)
                    if (deepLink == null) {
                        throw unexpectedNull("deepLink", "deepLink", reader)
                    }
                }
                3 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw unexpectedNull("firstName", "firstName", reader)
                    }
                }
                // Nullable fields accept JSON null, and a null here cannot be told apart from an
                // absent key.
                4 -> lastName = nullableStringAdapter.fromJson(reader)
                5 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                6 -> countryIsoCode = nullableStringAdapter.fromJson(reader)
                7 -> email = nullableStringAdapter.fromJson(reader)
                8 -> birthday = nullableStringAdapter.fromJson(reader)
                9 -> image = nullableImageInfoResponseAdapter.fromJson(reader)
                10 -> {
                    isDrarotorUser = booleanAdapter.fromJson(reader)
                    if (isDrarotorUser == null) {
                        throw unexpectedNull("isDrarotorUser", "isDrarotorUser", reader)
                    }
                }
                11 -> comment = nullableStringAdapter.fromJson(reader)
                12 -> lastVisitDate = nullableStringAdapter.fromJson(reader)
                13 -> reservations = nullableListOfClientReservationResponseAdapter.fromJson(reader)
                14 -> reservationsDeepLink = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped name first, then value, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. The missing-property checks below run only after the whole
        // object is read, so they report keys that are truly absent rather than keys not yet
        // reached.
        reader.endObject()
        // Each Elvis throw turns a key that never appeared into a missingProperty error. For
        // example, an object with id, deepLink and firstName but no isDrarotorUser fails here
        // rather than inside the loop.
        return ClientResponse(
            autosyncEnabled = autosyncEnabled,
            id = id ?: throw missingProperty("id", "id", reader),
            deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
            firstName = firstName ?: throw missingProperty("firstName", "firstName", reader),
            lastName = lastName,
            phoneNumber = phoneNumber,
            countryIsoCode = countryIsoCode,
            email = email,
            birthday = birthday,
            image = image,
            isDrarotorUser = isDrarotorUser ?: throw missingProperty("isDrarotorUser",
                "isDrarotorUser", reader),
            comment = comment,
            lastVisitDate = lastVisitDate,
            reservations = reservations,
            reservationsDeepLink = reservationsDeepLink
        )
    }

    /**
     * A null value is rejected outright, and the message points to nullSafe() as the way to allow
     * it.
     */
    override fun toJson(writer: JsonWriter, value: ClientResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written, including the nullable ones. Whether a null value
        // actually appears in the output depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("autosyncEnabled")
        nullableBooleanAdapter.toJson(writer, value.autosyncEnabled)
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
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value.birthday)
        writer.name("image")
        nullableImageInfoResponseAdapter.toJson(writer, value.image)
        writer.name("isDrarotorUser")
        booleanAdapter.toJson(writer, value.isDrarotorUser)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("lastVisitDate")
        nullableStringAdapter.toJson(writer, value.lastVisitDate)
        writer.name("reservations")
        nullableListOfClientReservationResponseAdapter.toJson(writer, value.reservations)
        writer.name("reservationsDeepLink")
        nullableStringAdapter.toJson(writer, value.reservationsDeepLink)
        writer.endObject()
    }
}
