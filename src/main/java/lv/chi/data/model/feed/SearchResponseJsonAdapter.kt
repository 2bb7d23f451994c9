/*
 * Converts SearchResponse to and from JSON objects with Moshi. The constructor asks the Moshi
 * instance once for a delegate adapter per field type, and fromJson and toJson then route each
 * property through those delegates. Reading matches keys by their position in the options table,
 * so that table and the when branches must stay aligned. Every property is nullable, so a missing
 * key or a JSON null simply leaves that field null.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import lv.chi.data.model.reservation.CategoryResponse

/**
 * @see SearchResponse
 */
@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier"
)
public class SearchResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchResponse>() {
  /**
   * selectName returns a key's index in this order, with query as 0 and companies as 6; reordering
   * these names without renumbering the branches in fromJson would store values in the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "category",
      "suggestions", "filters", "categories", "services", "companies")

  /**
   * Delegates come from Moshi, so any adapters registered for these types apply; the trailing name
   * labels the lookup in Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "query")

  private val nullableCategoryResponseAdapter: JsonAdapter<CategoryResponse?> =
      moshi.adapter(CategoryResponse::class.java, emptySet(), "category")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "suggestions")

  private val nullableSearchRequestAdapter: JsonAdapter<SearchRequest?> =
      moshi.adapter(SearchRequest::class.java, emptySet(), "filters")

  private val nullableListOfFeedCollectionItemResponseAdapter: JsonAdapter<List<FeedCollectionItemResponse>?>
      =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeedCollectionItemResponse::class.java),
      emptySet(), "categories")

  /**
   * One adapter serves both services and companies because both have the SearchTypeResponse type.
   */
  private val nullableSearchTypeResponseAdapter: JsonAdapter<SearchTypeResponse?> =
      moshi.adapter(SearchTypeResponse::class.java, emptySet(), "services")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SearchResponse").append(')') }

  /**
   * Every field starts as null and is filled only when its key appears; a repeated key is
   * overwritten, so the later value wins. Nested adapters can still throw, for example when a
   * services object lacks items.
   */
  public override fun fromJson(reader: JsonReader): SearchResponse {
    var query: String? = null
    var category: CategoryResponse? = null
    var suggestions: List<String>? = null
    var filters: SearchRequest? = null
    var categories: List<FeedCollectionItemResponse>? = null
    var services: SearchTypeResponse? = null
    var companies: SearchTypeResponse? = null
    reader.beginObject()

    while (reader.hasNext()) {
      // An unlisted key yields -1, so an extra key such as "total" is skipped together with its
      // whole value, nested or not.
      when (reader.selectName(this.options)) {
        0 -> query = this.nullableStringAdapter.fromJson(reader)

        1 -> category = this.nullableCategoryResponseAdapter.fromJson(reader)

        2 -> suggestions = this.nullableListOfStringAdapter.fromJson(reader)

        3 -> filters = this.nullableSearchRequestAdapter.fromJson(reader)

        4 -> categories = this.nullableListOfFeedCollectionItemResponseAdapter.fromJson(reader)

        5 -> services = this.nullableSearchTypeResponseAdapter.fromJson(reader)

        6 -> companies = this.nullableSearchTypeResponseAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that an enclosing parser continues right after this object.
    reader.endObject()
    return SearchResponse(
        query = query,
        category = category,
        suggestions = suggestions,
        filters = filters,
        categories = categories,
        services = services,
        companies = companies,
    )
  }

  /**
   * Writes all seven keys in a fixed order, even for null fields; whether those nulls appear in
   * the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: SearchResponse?) {
    // Null is rejected here rather than written, so nullable contexts need the wrapped form of
    // this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    this.nullableStringAdapter.toJson(writer, value_.query)
    writer.name("category")
    this.nullableCategoryResponseAdapter.toJson(writer, value_.category)
    writer.name("suggestions")
    this.nullableListOfStringAdapter.toJson(writer, value_.suggestions)
    writer.name("filters")
    this.nullableSearchRequestAdapter.toJson(writer, value_.filters)
    writer.name("categories")
    this.nullableListOfFeedCollectionItemResponseAdapter.toJson(writer, value_.categories)
    writer.name("services")
    this.nullableSearchTypeResponseAdapter.toJson(writer, value_.services)
    writer.name("companies")
    this.nullableSearchTypeResponseAdapter.toJson(writer, value_.companies)
    writer.endObject()
  }
}
