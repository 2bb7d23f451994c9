/*
 * Converts MyUserResponse to and from JSON by hand, pairing each JSON name with a child adapter
 * taken from the Moshi instance once, at construction. Reading fills local variables field by
 * field and records in a bit mask which defaulted fields actually arrived. It then builds the
 * object through the ordinary constructor, or else through a defaults constructor fetched by
 * reflection and cached for later calls. Writing emits all ten fields in a fixed order under the
 * same names the reader matches.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lv.chi.data.model.feed.ImageInfoResponse
import java.lang.reflect.Constructor

class MyUserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyUserResponse>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering this list would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "phoneNumber", "firstName",
        "lastName", "email", "role", "birthday", "feedGenderPreference", "image",
        "ownedCompanies")

    /**
     * Shared by the four non-null string fields; the last argument only names the property in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "id")

    /**
     * Used for email, birthday and feedGenderPreference, which may legally be JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
            = moshi.adapter(String::class.java, emptySet<Annotation>(), "email")

    /**
     * Primitive int adapter for role; a JSON null here is rejected in fromJson rather than
     * replaced by the default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "role")

    private val nullableImageInfoResponseAdapter: JsonAdapter<ImageInfoResponse?> =
        moshi.adapter(ImageInfoResponse::class.java, emptySet<Annotation>(), "image")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation>(), "ownedCompanies")

    /**
     * Filled lazily on the first slow-path read. It is volatile so that other threads see the
     * stored constructor, and concurrent first calls at worst look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<MyUserResponse>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MyUserResponse").append(')') }

    /**
     * Throws on an explicit null for a non-null field and on a missing id or phoneNumber; if a
     * name repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): MyUserResponse {
        var id: String? = null
        var phoneNumber: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        // Starts at 0 rather than null because the defaults constructor takes a primitive int, and
        // reflection cannot pass null into it even when the default will be used.
        var role: Int? = 0
        var birthday: String? = null
        var feedGenderPreference: String? = null
        var image: ImageInfoResponse? = null
        var ownedCompanies: List<String>? = null
        // Bit n stands for constructor parameter n, and a set bit means "use the default". Bits 2
        // to 9 belong to the defaulted fields and are cleared as each one is read, while bits 0
        // and 1 (id, phoneNumber) stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are consumed together with their value so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A present but null id is reported as an unexpected null, which is a
                    // different error from the missing-property error raised after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber",
                            "phoneNumber", reader)
                    }
                }
                2 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw Util.unexpectedNull("firstName",
                            "firstName", reader)
                    }
                    // The bit is cleared only after the null check passes, so a cleared bit always
                    // means a usable value.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "lastName",
                            reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // Nullable fields clear their bit even for an explicit JSON null, so a null
                    // here is used as given instead of the default.
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    role = intAdapter.fromJson(reader)
                    if (role == null) {
                        throw Util.unexpectedNull("role", "role", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    birthday = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    feedGenderPreference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    image = nullableImageInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    ownedCompanies = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // All optional fields were present: the primary constructor can be used directly
        if (mask0 == -1021) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (phoneNumber == null) {
                throw Util.missingProperty("phoneNumber",
                    "phoneNumber", reader)
            }
            // The casts and role!! cannot fail here because the mask proves that each of those
            // fields was read and checked to be non-null.
            return MyUserResponse(
                id = id,
                phoneNumber = phoneNumber,
                firstName = firstName as String,
                lastName = lastName as String,
                email = email,
                role = role!!,
                birthday = birthday,
                feedGenderPreference = feedGenderPreference,
                image = image,
                ownedCompanies = ownedCompanies
            )
        }
        // The parameter list is the ten field types followed by the int mask and the marker, the
        // shape of Kotlin's synthetic defaults constructor. Example: a body with only id,
        // phoneNumber and email leaves mask0 at -1 and not 0x10, which is -17, so this path runs
        // and the null firstName and lastName become "" because their bits are still set.
        val localConstructor: Constructor<MyUserResponse> =
            this.constructorRef ?: MyUserResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                 String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, ImageInfoResponse::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (phoneNumber == null) {
            throw Util.missingProperty("phoneNumber", "phoneNumber",
                reader)
        }
        // The trailing null fills the marker parameter, which exists only to set this
        // constructor's signature apart from the primary one.
        return localConstructor.newInstance(
            id,
            phoneNumber,
            firstName,
            lastName,
            email,
            role,
            birthday,
            feedGenderPreference,
            image,
            ownedCompanies,
            mask0,
            null
        )
    }

    /**
     * A null value throws instead of writing JSON null; callers who need nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, response: MyUserResponse?) { val
    res: MyUserResponse = response ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, res.id)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, res.phoneNumber)
        writer.name("firstName")
        stringAdapter.toJson(writer, res.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, res.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, res.email)
        writer.name("role")
        intAdapter.toJson(writer, res.role)
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, res.birthday)
        writer.name("feedGenderPreference")
        nullableStringAdapter.toJson(writer, res.feedGenderPreference)
        writer.name("image")
        nullableImageInfoResponseAdapter.toJson(writer, res.image)
        writer.name("ownedCompanies")
        nullableListOfStringAdapter.toJson(writer, res.ownedCompanies)
        writer.endObject() }

}
