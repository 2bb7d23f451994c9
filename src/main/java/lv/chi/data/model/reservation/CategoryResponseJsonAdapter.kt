/*
 * Reads and writes CategoryResponse as a JSON object whose four string fields are required and
 * whose parentId may be null or absent. fromJson collects each field into a local and records in a
 * bit mask whether parentId appeared. It then calls the primary constructor directly, or uses the
 * Kotlin defaults constructor through reflection when parentId was absent, so the declared default
 * applies. toJson always writes all five names, including parentId as JSON null.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class CategoryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CategoryResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "deepLink", "title", "icon", "parentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "parentId")

  @Volatile
  private var constructorRef: Constructor<CategoryResponse>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CategoryResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CategoryResponse {
    var id: String? = null
    var deepLink: String? = null
    var title: String? = null
    var icon: String? = null
    var parentId: String? = null
    // All bits start set; bit 4 (0x10) stands for parentId and is cleared once that key is read,
    // even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deepLink",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        3 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        4 -> {
          parentId = nullableStringAdapter.fromJson(reader)
          // Starting from -1, clearing 0x10 gives 0xffffffef, the exact value compared after the
          // loop.
          mask0 = mask0 and (0x10.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means parentId was present, so no default is needed; otherwise bit 4 stays set and
    // tells the defaults constructor to apply parentId's declared default.
    if (mask0 == 0xffffffef.toInt()) {
      return CategoryResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        parentId = parentId,
      )
    } else {
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<CategoryResponse>
      if (localConstructorRef == null) {
        // The parameter types must be the five properties, then the Int mask, then the marker
        // type, matching the data class's defaults constructor, or the lookup fails.
        localConstructor =
            CategoryResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      } else {
        localConstructor = localConstructorRef
      }
      // Required fields are still checked here, so a missing id, deepLink, title or icon throws
      // before any reflective call.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        icon ?: throw Util.missingProperty("icon", "icon", reader),
        parentId,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: CategoryResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("deepLink")
    stringAdapter.toJson(writer, value.deepLink)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("parentId")
    // parentId is written even when null, so the output always contains the key.
    nullableStringAdapter.toJson(writer, value.parentId)
    writer.endObject()
  }
}
