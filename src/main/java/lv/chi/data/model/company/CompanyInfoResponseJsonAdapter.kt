/*
 * Converts a company-info JSON object to and from CompanyInfoResponse with Moshi. The constructor
 * asks the Moshi instance for one adapter per value type, and both directions reuse those adapters
 * for every field of that type. fromJson reads the object in one pass, storing each recognised
 * value in a nullable local, and builds the response only after the object closes. A required
 * field that is absent or null fails the read. toJson writes all seventeen fields in one fixed
 * order.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import lv.chi.data.model.feed.ImageInfoResponse
import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.reservation.ContactResponse
import lv.chi.data.model.schedule.CompanyCalendarResponse

class CompanyInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyInfoResponse>() {
  /**
   * Each name's position here is the index that selectName returns and that the when branches in
   * fromJson switch on, so adding, removing or reordering a name means renumbering those branches
   * to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ownerId", "deepLink",
      "title", "image", "description", "tagline", "contacts", "timeZone", "latitude", "longitude",
      "address", "services", "calendars", "paymentOptionsType", "inAppInformationRequired",
      "stripeEnabled")

  /**
   * One adapter serves all seven required string fields: id, ownerId, deepLink, title, timeZone,
   * address and paymentOptionsType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val imageInfoResponseAdapter: JsonAdapter<ImageInfoResponse> =
      moshi.adapter(ImageInfoResponse::class.java, emptySet(), "image")

  /**
   * Used only for description and tagline, whose JSON null is kept as null instead of raising an
   * error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val listOfContactResponseAdapter: JsonAdapter<List<ContactResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ContactResponse::class.java),
      emptySet(), "contacts")

  /**
   * Shared by latitude and longitude, so each coordinate is read and written as a Float.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "latitude")

  private val listOfServiceDetailsResponseAdapter:
      JsonAdapter<List<ServiceDetailsResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ServiceDetailsResponse::class.java), emptySet(), "services")

  private val listOfCompanyCalendarResponseAdapter:
      JsonAdapter<List<CompanyCalendarResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CompanyCalendarResponse::class.java), emptySet(), "calendars")

  /**
   * Shared by inAppInformationRequired and stripeEnabled. Both are required, so an absent key
   * fails instead of defaulting to false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "inAppInformationRequired")

  /**
   * The capacity 41 is the exact length: 21 characters for the prefix, 19 for
   * "CompanyInfoResponse" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CompanyInfoResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): CompanyInfoResponse {
      // A null local means the key has not been seen yet. A repeated key simply overwrites the
      // earlier value.
      var id: String? = null
      var ownerId: String? = null
      var deepLink: String? = null
      var title: String? = null
      var image: ImageInfoResponse? = null
      var description: String? = null
      var tagline: String? = null
      var contacts: List<ContactResponse>? = null
      var timeZone: String? = null
      var latitude: Float? = null
      var longitude: Float? = null
      var address: String? = null
      var services: List<ServiceDetailsResponse>? = null
      var calendars: List<CompanyCalendarResponse>? = null
      var paymentOptionsType: String? = null
      var inAppInformationRequired: Boolean? = null
      var stripeEnabled: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // selectName returns the name's index in options, or -1 without consuming the name, which
        // is why the unknown branch still has to skip both the name and its value.
        when (reader.selectName(options)) {
          // A key present with an explicit JSON null throws at once, naming the field. This is
          // distinct from the missing-key error raised after the loop.
          0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          1 -> ownerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerId",
              "ownerId", reader)
          2 -> deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "deepLink", "deepLink", reader)
          3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
          4 ->
              image = imageInfoResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "image", "image", reader)

          // No null check here, so description may be a string, an explicit null or left null when
          // the key is absent.
          5 -> description = nullableStringAdapter.fromJson(reader)
          6 -> tagline = nullableStringAdapter.fromJson(reader)
          7 ->
              contacts = listOfContactResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "contacts", "contacts", reader)

          8 -> timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "timeZone", "timeZone", reader)
          9 -> latitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "latitude", "latitude", reader)
          10 -> longitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "longitude", "longitude", reader)

          11 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "address", "address", reader)
          12 -> services = listOfServiceDetailsResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("services", "services", reader)

          13 -> calendars = listOfCompanyCalendarResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("calendars", "calendars", reader)

          14 -> paymentOptionsType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "paymentOptionsType", "paymentOptionsType", reader)

          15 -> inAppInformationRequired = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("inAppInformationRequired", "inAppInformationRequired",
              reader)

          16 -> stripeEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "stripeEnabled", "stripeEnabled", reader)

          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
        }
      }
      // endObject must run before the response is built, so the whole object, including any
      // unknown trailing keys, has been consumed first.
      reader.endObject()
      // Any required local still null here means its key never appeared. For example, an object
      // lacking "calendars" reaches this point and throws the missing-property error for
      // calendars.
      return CompanyInfoResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          ownerId = ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader),
          deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          image = image ?: throw Util.missingProperty("image", "image", reader),
          description = description,
          tagline = tagline,
          contacts = contacts ?: throw Util.missingProperty("contacts", "contacts", reader),
          timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
          latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          address = address ?: throw Util.missingProperty("address", "address", reader),
          services = services ?: throw Util.missingProperty("services", "services", reader),
          calendars = calendars ?: throw Util.missingProperty("calendars", "calendars", reader),
          paymentOptionsType = paymentOptionsType ?: throw Util.missingProperty(
              "paymentOptionsType", "paymentOptionsType", reader),
          inAppInformationRequired = inAppInformationRequired ?:
              throw Util.missingProperty("inAppInformationRequired", "inAppInformationRequired",
              reader),
          stripeEnabled = stripeEnabled ?: throw Util.missingProperty("stripeEnabled",
              "stripeEnabled", reader)
      )
    }

  /**
   * A null value is rejected outright, so callers that may pass null must use a nullSafe wrapper
   * around this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: CompanyInfoResponse?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Names are written in the same order as the options table, regardless of the JSON order
      // they were read in.
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("ownerId")
      stringAdapter.toJson(writer, value_.ownerId)
      writer.name("deepLink")
      stringAdapter.toJson(writer, value_.deepLink)
      writer.name("title")
      stringAdapter.toJson(writer, value_.title)
      writer.name("image")
      imageInfoResponseAdapter.toJson(writer, value_.image)
      writer.name("description")
      // A null description or tagline is handed to the adapter like any other value, so how it
      // appears in the output depends on the writer.
      nullableStringAdapter.toJson(writer, value_.description)
      writer.name("tagline")
      nullableStringAdapter.toJson(writer, value_.tagline)
      writer.name("contacts")
      listOfContactResponseAdapter.toJson(writer, value_.contacts)
      writer.name("timeZone")
      stringAdapter.toJson(writer, value_.timeZone)
      writer.name("latitude")
      floatAdapter.toJson(writer, value_.latitude)
      writer.name("longitude")
      floatAdapter.toJson(writer, value_.longitude)
      writer.name("address")
      stringAdapter.toJson(writer, value_.address)
      writer.name("services")
      listOfServiceDetailsResponseAdapter.toJson(writer, value_.services)
      writer.name("calendars")
      listOfCompanyCalendarResponseAdapter.toJson(writer, value_.calendars)
      writer.name("paymentOptionsType")
      stringAdapter.toJson(writer, value_.paymentOptionsType)
      writer.name("inAppInformationRequired")
      booleanAdapter.toJson(writer, value_.inAppInformationRequired)
      writer.name("stripeEnabled")
      booleanAdapter.toJson(writer, value_.stripeEnabled)
      writer.endObject()
    }
}
