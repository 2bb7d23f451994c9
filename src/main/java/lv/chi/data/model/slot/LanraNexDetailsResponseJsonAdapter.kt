/*
 * Converts LanraNexDetailsResponse to and from JSON objects with Moshi, handing each property to
 * an adapter for its type that is obtained once from the Moshi instance when this adapter is
 * built. fromJson reads keys in any order into local nullable variables and uses a bit mask to
 * track whether deepLink was present. After the object ends, it calls the primary constructor, or,
 * when deepLink is absent, a default-argument constructor found by reflection and cached in
 * constructorRef. toJson writes all twenty properties in a fixed order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

import java.lang.reflect.Constructor

import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.feed.ServiceTicketsResponse
import lv.chi.data.model.schedule.CompanyCalendarResponse
import lv.chi.data.model.schedule.ScheduleSlotResponse
import lv.chi.data.model.schedule.WorkHourResponse

/**
 * Moshi adapter for LanraNexDetailsResponse. Reading rejects an explicit JSON null in a
 * non-null field with unexpectedNull, and rejects a missing required field with missingProperty
 * only once the whole object has been read.
 */
class LanraNexDetailsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LanraNexDetailsResponse>() {
  /**
   * selectName returns the position of the matched name in this list, so this order fixes the
   * meaning of branches 0 to 19 in fromJson; adding or reordering a name means renumbering those
   * branches and, for deepLink at index 18, its mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "templateId", "startDate",
      "endDate", "timeZone", "finishedAt", "cancelledAt", "spotPrice", "spotCount", "spotsTaken",
      "currency", "comment", "calendar", "service", "workHours", "schedulePreview",
      "futureRejectsRequireReason", "clients", "deepLink", "tickets")

  /**
   * Shared by every non-null String property (id, startDate, endDate, timeZone, currency); the
   * trailing name is the field name Moshi reports if this lookup fails, not a limit on where the
   * adapter is used.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by the optional String properties templateId, finishedAt, cancelledAt, comment and
   * deepLink.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "templateId")

  /**
   * Obtained for the primitive int type and shared by spotPrice, spotCount and spotsTaken.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "spotPrice")

  private val companyCalendarResponseAdapter: JsonAdapter<CompanyCalendarResponse> =
      moshi.adapter(CompanyCalendarResponse::class.java, emptySet(), "calendar")

  private val serviceDetailsResponseAdapter: JsonAdapter<ServiceDetailsResponse> =
      moshi.adapter(ServiceDetailsResponse::class.java, emptySet(), "service")

  /**
   * Whatever this and the other nullable-typed adapters return, including null, is assigned in
   * fromJson without a null check.
   */
  private val nullableWorkHourResponseAdapter: JsonAdapter<WorkHourResponse?> =
      moshi.adapter(WorkHourResponse::class.java, emptySet(), "workHours")

  /**
   * List properties are requested as parameterized List types so that Moshi resolves an adapter
   * for the element type rather than for a raw List.
   */
  private val nullableListOfScheduleSlotResponseAdapter: JsonAdapter<List<ScheduleSlotResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScheduleSlotResponse::class.java),
      emptySet(), "schedulePreview")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "futureRejectsRequireReason")

  private val nullableListOfSlotClientInfoResponseAdapter:
      JsonAdapter<List<SlotClientInfoResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SlotClientInfoResponse::class.java),
      emptySet(), "clients")

  private val nullableListOfServiceTicketsResponseAdapter: JsonAdapter<List<ServiceTicketsResponse>?>
      =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceTicketsResponse::class.java),
      emptySet(), "tickets")

  @Volatile
  private var constructorRef: Constructor<LanraNexDetailsResponse>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("LanraNexDetailsResponse").append(')') }

  /**
   * A key that appears twice keeps its last value, and keys not in options are ignored.
   */
  override fun fromJson(reader: JsonReader): LanraNexDetailsResponse {
    // All 32 bits start set; bit 18 (0x0004_0000) belongs to deepLink, the constructor parameter
    // at position 18, and is cleared only when that key is read.
    var localMask = -1
    var id: String? = null
    var templateId: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var timeZone: String? = null
    var finishedAt: String? = null
    var cancelledAt: String? = null
    var spotPrice: Int? = null
    var spotCount: Int? = null
    var spotsTaken: Int? = null
    var currency: String? = null
    var comment: String? = null
    var calendar: CompanyCalendarResponse? = null
    var service: ServiceDetailsResponse? = null
    var workHours: WorkHourResponse? = null
    var schedulePreview: List<ScheduleSlotResponse>? = null
    var futureRejectsRequireReason: Boolean? = null
    var clients: List<SlotClientInfoResponse>? = null
    var deepLink: String? = null
    var tickets: List<ServiceTicketsResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name that is not in options, without consuming that name.
      when (reader.selectName(options)) {
        -1 -> {
          // Both the unknown name and its whole value, nested objects and arrays included, must be
          // skipped so the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
        // Required properties throw as soon as their adapter yields null, naming both the Kotlin
        // property and the JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> templateId = nullableStringAdapter.fromJson(reader)
        2 -> startDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startDate",
            "startDate", reader)
        3 -> endDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("endDate", "endDate",
            reader)
        4 -> timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone",
            "timeZone", reader)
        5 -> finishedAt = nullableStringAdapter.fromJson(reader)
        6 -> cancelledAt = nullableStringAdapter.fromJson(reader)
        7 -> spotPrice = intAdapter.fromJson(reader) ?: throw unexpectedNull(
            "spotPrice", "spotPrice", reader)
        8 -> spotCount = intAdapter.fromJson(reader) ?: throw unexpectedNull(
            "spotCount", "spotCount", reader)
        9 -> spotsTaken = intAdapter.fromJson(reader) ?: throw unexpectedNull(
            "spotsTaken", "spotsTaken", reader)
        10 -> currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency",
            "currency", reader)
        11 -> comment = nullableStringAdapter.fromJson(reader)
        12 -> calendar = companyCalendarResponseAdapter.fromJson(reader) ?: throw unexpectedNull(
            "calendar", "calendar", reader)
        13 -> service = serviceDetailsResponseAdapter.fromJson(reader) ?: throw unexpectedNull(
            "service", "service", reader)
        14 -> workHours = nullableWorkHourResponseAdapter.fromJson(reader)
        15 -> schedulePreview = nullableListOfScheduleSlotResponseAdapter.fromJson(reader)
        16 -> futureRejectsRequireReason = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "futureRejectsRequireReason", "futureRejectsRequireReason", reader)
        17 -> clients = nullableListOfSlotClientInfoResponseAdapter.fromJson(reader)
        18 -> {
          // An explicit JSON null is still stored and still clears the bit, so deepLink ends up
          // null rather than taking its default.
          deepLink = nullableStringAdapter.fromJson(reader)
          // deepLink has a default value; clearing its bit marks it as explicitly set
          localMask = localMask and 0x0004_0000.inv()
        }
        19 -> tickets = nullableListOfServiceTicketsResponseAdapter.fromJson(reader)
        else -> { }
      }
    }
    reader.endObject()
    // Every defaulted parameter was read, so the primary constructor can be used directly
    if (localMask == 0x0004_0000.inv()) {
      // Example: with deepLink present, localMask is 0xFFFB_FFFF, which equals 0x0004_0000.inv(),
      // so this direct call passes every value with no reflection.
      return LanraNexDetailsResponse(
          id = id ?: throw missingProperty("id", "id", reader),
          templateId = templateId,
          startDate = startDate ?: throw missingProperty("startDate", "startDate", reader),
          endDate = endDate ?: throw missingProperty("endDate", "endDate", reader),
          timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
          finishedAt = finishedAt,
          cancelledAt = cancelledAt,
          spotPrice = spotPrice ?: throw missingProperty("spotPrice", "spotPrice", reader),
          spotCount = spotCount ?: throw missingProperty("spotCount", "spotCount", reader),
          spotsTaken = spotsTaken ?: throw missingProperty("spotsTaken", "spotsTaken", reader),
          currency = currency ?: throw missingProperty("currency", "currency", reader),
          comment = comment,
          calendar = calendar ?: throw missingProperty("calendar", "calendar", reader),
          service = service ?: throw missingProperty("service", "service", reader),
          workHours = workHours,
          schedulePreview = schedulePreview,
          futureRejectsRequireReason = futureRejectsRequireReason ?: throw
              missingProperty("futureRejectsRequireReason", "futureRejectsRequireReason",
              reader),
          clients = clients,
          deepLink = deepLink,
          tickets = tickets
      )
    } else {
      // Reached when deepLink is absent and localMask is still -1. The parameter types must list
      // the twenty properties in constructor order, with int and boolean primitives for the
      // non-null Int and Boolean properties, followed by the Int mask and the marker type that
      // Kotlin appends to a default-argument constructor.
      val constructor = constructorRef ?:
          LanraNexDetailsResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              String::class.java, CompanyCalendarResponse::class.java,
              ServiceDetailsResponse::class.java, WorkHourResponse::class.java,
              List::class.java, Boolean::class.javaPrimitiveType, List::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
              }
      // Arguments follow the same order, with localMask in the mask slot and null in the marker
      // slot; only parameters that have defaults consult their bit, so the other set bits in -1
      // change nothing and deepLink takes its declared default.
      return constructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          templateId,
          startDate ?: throw missingProperty("startDate", "startDate", reader),
          endDate ?: throw missingProperty("endDate", "endDate", reader),
          timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
          finishedAt,
          cancelledAt,
          spotPrice ?: throw missingProperty("spotPrice", "spotPrice", reader),
          spotCount ?: throw missingProperty("spotCount", "spotCount", reader),
          spotsTaken ?: throw missingProperty("spotsTaken", "spotsTaken", reader),
          currency ?: throw missingProperty("currency", "currency", reader),
          comment,
          calendar ?: throw missingProperty("calendar", "calendar", reader),
          service ?: throw missingProperty("service", "service", reader),
          workHours,
          schedulePreview,
          futureRejectsRequireReason ?: throw missingProperty("futureRejectsRequireReason",
              "futureRejectsRequireReason", reader),
          clients,
          deepLink,
          tickets,
          localMask,
          null
      )
    }
  }

  /**
   * Writes every property under its JSON key in a fixed order; for null optional values, whether
   * the name and value appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: LanraNexDetailsResponse?) {
    // A null root value is rejected rather than written as JSON null; callers that need null
    // support must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    stringAdapter.toJson(writer, value_.endDate)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value_.timeZone)
    writer.name("finishedAt")
    nullableStringAdapter.toJson(writer, value_.finishedAt)
    writer.name("cancelledAt")
    nullableStringAdapter.toJson(writer, value_.cancelledAt)
    writer.name("spotPrice")
    intAdapter.toJson(writer, value_.spotPrice)
    writer.name("spotCount")
    intAdapter.toJson(writer, value_.spotCount)
    writer.name("spotsTaken")
    intAdapter.toJson(writer, value_.spotsTaken)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("calendar")
    companyCalendarResponseAdapter.toJson(writer, value_.calendar)
    writer.name("service")
    serviceDetailsResponseAdapter.toJson(writer, value_.service)
    writer.name("workHours")
    nullableWorkHourResponseAdapter.toJson(writer, value_.workHours)
    writer.name("schedulePreview")
    nullableListOfScheduleSlotResponseAdapter.toJson(writer, value_.schedulePreview)
    writer.name("futureRejectsRequireReason")
    booleanAdapter.toJson(writer, value_.futureRejectsRequireReason)
    writer.name("clients")
    nullableListOfSlotClientInfoResponseAdapter.toJson(writer, value_.clients)
    writer.name("deepLink")
    // When this name is written, reading it back clears the deepLink bit, so the written value is
    // restored rather than the default; if the writer drops a null deepLink, a later read falls
    // back to the default.
    nullableStringAdapter.toJson(writer, value_.deepLink)
    writer.name("tickets")
    nullableListOfServiceTicketsResponseAdapter.toJson(writer, value_.tickets)
    writer.endObject()
  }
}
