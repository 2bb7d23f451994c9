/*
 * Converts JSON objects to and from CompanyReservationDetailsResponse for Moshi, using 23 named
 * keys. fromJson reads the object once. It matches each key by its position in options, decodes
 * the value with a per-type delegate adapter and holds it in a local variable; unknown keys are
 * skipped. Four string keys are required, and five keys whose constructor parameters have defaults
 * are tracked in a bitmask. When all five are present the constructor is called directly;
 * otherwise a cached reflective constructor receives the mask so the defaults are filled in, while
 * toJson writes every key in a fixed order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import lv.chi.data.model.company.ClientResponse
import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.review.ReviewStatusResponse
import lv.chi.data.model.schedule.CompanyCalendarResponse
import lv.chi.data.model.schedule.ScheduleReservationResponse
import lv.chi.data.model.schedule.WorkHourResponse

public class CompanyReservationDetailsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyReservationDetailsResponse>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match the when
   * branches in fromJson. It must also match the constructor parameter order, because the mask
   * bits use the same indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "startDate",
      "endDate", "timeZone", "status", "price", "originalPrice", "currency", "client",
      "clientInitiated", "userTitle", "calendar", "service", "history", "workHours",
      "schedulePreview", "review", "reason", "payment", "deepLink", "promoCode",
      "templateId", "slotData")

  /**
   * One delegate serves each Java type and nullability, so the four required strings share this
   * adapter and every nullable string shares nullableStringAdapter below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "price")

  private val nullableClientResponseAdapter: JsonAdapter<ClientResponse?> =
      moshi.adapter(ClientResponse::class.java, emptySet(), "client")

  /**
   * Uses the primitive type, so this adapter never yields a usable null; fromJson turns an
   * explicit JSON null into unexpectedNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "clientInitiated")

  private val nullableCompanyCalendarResponseAdapter: JsonAdapter<CompanyCalendarResponse?> =
      moshi.adapter(CompanyCalendarResponse::class.java, emptySet(), "calendar")

  private val nullableServiceDetailsResponseAdapter: JsonAdapter<ServiceDetailsResponse?> =
      moshi.adapter(ServiceDetailsResponse::class.java, emptySet(), "service")

  private val nullableListOfReservationStatusChangeResponseAdapter:
      JsonAdapter<List<ReservationStatusChangeResponse>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          ReservationStatusChangeResponse::class.java), emptySet(), "history")

  private val nullableWorkHourResponseAdapter: JsonAdapter<WorkHourResponse?> =
      moshi.adapter(WorkHourResponse::class.java, emptySet(), "workHours")

  private val nullableListOfScheduleReservationResponseAdapter:
      JsonAdapter<List<ScheduleReservationResponse>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, ScheduleReservationResponse::class.java), emptySet(), "schedulePreview")

  private val nullableReviewStatusResponseAdapter: JsonAdapter<ReviewStatusResponse?> =
      moshi.adapter(ReviewStatusResponse::class.java, emptySet(), "review")

  private val nullableReservationPaymentResponseAdapter: JsonAdapter<ReservationPaymentResponse?> =
      moshi.adapter(ReservationPaymentResponse::class.java, emptySet(), "payment")

  private val nullablePromoCodeResponseAdapter: JsonAdapter<PromoCodeResponse?> =
      moshi.adapter(PromoCodeResponse::class.java, emptySet(), "promoCode")

  private val nullableCompanyReservationSlotDataResponseAdapter:
      JsonAdapter<CompanyReservationSlotDataResponse?> =
          moshi.adapter(CompanyReservationSlotDataResponse::class.java, emptySet(), "slotData")

  @Volatile
  private var constructorRef: Constructor<CompanyReservationDetailsResponse>? = null

  /**
   * 55 is only an initial capacity hint for the builder.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CompanyReservationDetailsResponse").append(')') }

  /**
   * A repeated key overwrites the earlier value, because each branch simply reassigns its local
   * variable.
   */
  public override fun fromJson(reader: JsonReader): CompanyReservationDetailsResponse {
    var id: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var timeZone: String? = null
    var status: String? = null
    var price: Int? = null
    var originalPrice: Int? = null
    var currency: String? = null
    var client: ClientResponse? = null
    // Starts as false rather than null, so the cast in the direct constructor path cannot fail.
    // When the key is absent, the mask bit stays set and the reflective constructor uses the
    // parameter's own default instead of this false.
    var clientInitiated: Boolean? = false
    var userTitle: String? = null
    var calendar: CompanyCalendarResponse? = null
    var service: ServiceDetailsResponse? = null
    var history: List<ReservationStatusChangeResponse>? = null
    var workHours: WorkHourResponse? = null
    var schedulePreview: List<ScheduleReservationResponse>? = null
    var review: ReviewStatusResponse? = null
    var reason: String? = null
    var payment: ReservationPaymentResponse? = null
    var deepLink: String? = null
    var promoCode: PromoCodeResponse? = null
    var templateId: String? = null
    var slotData: CompanyReservationSlotDataResponse? = null
    // Each cleared bit marks a parameter with a default value that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Required keys reject an explicit JSON null right away with unexpectedNull; an absent
          // key is only detected after the loop, as missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          startDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startDate",
              "startDate", reader)
        }
        2 -> {
          endDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("endDate", "endDate",
              reader)
        }
        3 -> {
          timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone", "timeZone",
              reader)
        }
        // For nullable keys without a default, an explicit null and an absent key both leave the
        // value null.
        4 -> status = nullableStringAdapter.fromJson(reader)
        5 -> price = nullableIntAdapter.fromJson(reader)
        6 -> originalPrice = nullableIntAdapter.fromJson(reader)
        7 -> currency = nullableStringAdapter.fromJson(reader)
        8 -> client = nullableClientResponseAdapter.fromJson(reader)
        9 -> {
          clientInitiated = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("clientInitiated",
              "clientInitiated", reader)
          // Clears bit 9, which is clientInitiated's parameter index. For example, -1 becomes
          // 0xfffffdff.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> userTitle = nullableStringAdapter.fromJson(reader)
        11 -> calendar = nullableCompanyCalendarResponseAdapter.fromJson(reader)
        12 -> service = nullableServiceDetailsResponseAdapter.fromJson(reader)
        13 -> history = nullableListOfReservationStatusChangeResponseAdapter.fromJson(reader)
        14 -> workHours = nullableWorkHourResponseAdapter.fromJson(reader)
        15 -> schedulePreview = nullableListOfScheduleReservationResponseAdapter.fromJson(reader)
        16 -> review = nullableReviewStatusResponseAdapter.fromJson(reader)
        17 -> reason = nullableStringAdapter.fromJson(reader)
        18 -> payment = nullableReservationPaymentResponseAdapter.fromJson(reader)
        19 -> {
          // Any value here, even an explicit null, clears the bit. An explicit "deepLink": null
          // therefore passes null to the constructor instead of letting its default apply.
          deepLink = nullableStringAdapter.fromJson(reader)
          // Clears bit 19. Bits 20, 21 and 22 below do the same for promoCode, templateId and
          // slotData.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          promoCode = nullablePromoCodeResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          templateId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          slotData = nullableCompanyReservationSlotDataResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects and arrays whole, so unknown keys with
          // structured values are safe to ignore.
          reader.skipValue()
        }
      }
    }
    // endObject fails if the reader is not at the closing brace, so the object must be fully
    // consumed before any construction happens.
    reader.endObject()
    // 0xff87fdff is -1 with bits 9, 19, 20, 21 and 22 cleared, the state after all five defaulted
    // keys were read. If only deepLink is absent, bit 19 stays set and mask0 is 0xff8ffdff, so the
    // else path runs.
    if (mask0 == 0xff87fdff.toInt()) {
      // All parameters with default values were present
      return CompanyReservationDetailsResponse(
          id = id ?: throw missingProperty("id", "id", reader),
          startDate = startDate ?: throw missingProperty("startDate", "startDate", reader),
          endDate = endDate ?: throw missingProperty("endDate", "endDate", reader),
          timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
          status = status,
          price = price,
          originalPrice = originalPrice,
          currency = currency,
          client = client,
          clientInitiated = clientInitiated as Boolean,
          userTitle = userTitle,
          calendar = calendar,
          service = service,
          history = history,
          workHours = workHours,
          schedulePreview = schedulePreview,
          review = review,
          reason = reason,
          payment = payment,
          deepLink = deepLink,
          promoCode = promoCode,
          templateId = templateId,
          slotData = slotData
      )
    } else {
      // Missing defaults are filled in by the synthetic constructor that takes the mask
      val localConstructor: Constructor<CompanyReservationDetailsResponse> =
          this.constructorRef ?: CompanyReservationDetailsResponse::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, ClientResponse::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, CompanyCalendarResponse::class.java,
          ServiceDetailsResponse::class.java, List::class.java, WorkHourResponse::class.java,
          List::class.java, ReviewStatusResponse::class.java, String::class.java,
          ReservationPaymentResponse::class.java, String::class.java, PromoCodeResponse::class.java,
          String::class.java, CompanyReservationSlotDataResponse::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the constructor found on the first call that needs it; later calls reuse it and
          // skip the lookup.
          this.constructorRef = it }
      // The arguments follow the declared parameter order, then the mask and a null marker. For
      // each set bit the constructor ignores the passed value (null or false) and uses the
      // parameter's default. Required fields are still checked here, so a missing id throws before
      // construction.
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          startDate ?: throw missingProperty("startDate", "startDate", reader),
          endDate ?: throw missingProperty("endDate", "endDate", reader),
          timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
          status,
          price,
          originalPrice,
          currency,
          client,
          clientInitiated,
          userTitle,
          calendar,
          service,
          history,
          workHours,
          schedulePreview,
          review,
          reason,
          payment,
          deepLink,
          promoCode,
          templateId,
          slotData,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Only non-null values are accepted, so callers needing null must wrap this adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: CompanyReservationDetailsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 23 keys in the same order as options. Null values go through the nullable
    // delegates, and JsonWriter leaves a null name/value pair out unless serializeNulls is
    // enabled.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    stringAdapter.toJson(writer, value.endDate)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value.timeZone)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("price")
    nullableIntAdapter.toJson(writer, value.price)
    writer.name("originalPrice")
    nullableIntAdapter.toJson(writer, value.originalPrice)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.name("client")
    nullableClientResponseAdapter.toJson(writer, value.client)
    writer.name("clientInitiated")
    // The Boolean property is always written as true or false, even when it came from the
    // constructor default.
    booleanAdapter.toJson(writer, value.clientInitiated)
    writer.name("userTitle")
    nullableStringAdapter.toJson(writer, value.userTitle)
    writer.name("calendar")
    nullableCompanyCalendarResponseAdapter.toJson(writer, value.calendar)
    writer.name("service")
    nullableServiceDetailsResponseAdapter.toJson(writer, value.service)
    writer.name("history")
    nullableListOfReservationStatusChangeResponseAdapter.toJson(writer, value.history)
    writer.name("workHours")
    nullableWorkHourResponseAdapter.toJson(writer, value.workHours)
    writer.name("schedulePreview")
    nullableListOfScheduleReservationResponseAdapter.toJson(writer, value.schedulePreview)
    writer.name("review")
    nullableReviewStatusResponseAdapter.toJson(writer, value.review)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value.reason)
    writer.name("payment")
    nullableReservationPaymentResponseAdapter.toJson(writer, value.payment)
    writer.name("deepLink")
    nullableStringAdapter.toJson(writer, value.deepLink)
    writer.name("promoCode")
    nullablePromoCodeResponseAdapter.toJson(writer, value.promoCode)
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value.templateId)
    writer.name("slotData")
    nullableCompanyReservationSlotDataResponseAdapter.toJson(writer, value.slotData)
    // The four required strings go through stringAdapter, which expects non-null values, matching
    // the checks fromJson applies when reading.
    writer.endObject()
  }
}
