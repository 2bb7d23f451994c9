/*
 * Converts UpdateUserProfileRequest to and from a JSON object. fromJson reads fields by name index
 * into locals and clears one mask bit for each optional field it sees. The mask then picks either
 * the plain constructor or a cached reflective one that applies the declared defaults to absent
 * fields. toJson writes all six names in a fixed order.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UpdateUserProfileRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateUserProfileRequest>() {
  /**
   * Each name's position in this list is the index selectName returns, so the list must stay in
   * step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
      "email", "imageId", "birthday", "feedGenderPreference")

  /**
   * Used only for firstName, where a null result is turned into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastName")

  /**
   * Looked up the first time it is needed and then cached; Volatile makes the cached reference
   * visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UpdateUserProfileRequest>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UpdateUserProfileRequest").append(')') }

  override fun fromJson(reader: JsonReader): UpdateUserProfileRequest {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var imageId: String? = null
    var birthday: String? = null
    var feedGenderPreference: String? = null
    // Each cleared bit marks an optional property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate name overwrites the earlier value, so the last one wins, and its mask bit
      // stays cleared.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
              "firstName", reader)
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          imageId = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          birthday = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          feedGenderPreference = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // -63 is -1 with bits 1 to 5 cleared, meaning all five optional fields appeared; bit 0 stays
    // set because firstName has no default.
    if (mask == -63) {
      @Suppress("UNCHECKED_CAST")
      return UpdateUserProfileRequest(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName,
        email = email,
        imageId = imageId,
        birthday = birthday,
        feedGenderPreference = feedGenderPreference
      )
    }

    // Example: JSON with only firstName and email leaves mask = -1 and not 4 = -5, so bits 1, 3, 4
    // and 5 still tell this constructor to use the defaults for lastName, imageId, birthday and
    // feedGenderPreference.
    val localConstructor: Constructor<UpdateUserProfileRequest> = this.constructorRef ?:
        UpdateUserProfileRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter; a missing firstName throws missingProperty
    // before anything is constructed.
    return localConstructor.newInstance(
      firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
      lastName,
      email,
      imageId,
      birthday,
      feedGenderPreference,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateUserProfileRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six names are written on every call; whether a null optional field is emitted depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("imageId")
    nullableStringAdapter.toJson(writer, value.imageId)
    writer.name("birthday")
    nullableStringAdapter.toJson(writer, value.birthday)
    writer.name("feedGenderPreference")
    nullableStringAdapter.toJson(writer, value.feedGenderPreference)
    writer.endObject()
  }
}
