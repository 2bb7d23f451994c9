/*
 * Converts UpdateReservationSpotsRequest to and from JSON with Moshi. fromJson requires spots and
 * uses a bit mask to record whether tickets appeared. When tickets appeared, it calls the primary
 * constructor directly; otherwise it calls a cached reflective constructor so the property default
 * applies. toJson always writes both keys.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import lv.chi.data.model.slot.SlotTicketRequest
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [UpdateReservationSpotsRequest].
 */
class UpdateReservationSpotsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateReservationSpotsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("spots", "tickets")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "spots")

  private val nullableListOfSlotTicketRequestAdapter: JsonAdapter<List<SlotTicketRequest>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SlotTicketRequest::class.java),
          emptySet(), "tickets")

  /**
   * This is looked up on the first parse that lacks tickets and reused afterwards. It is volatile
   * so other threads see the stored value, though concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UpdateReservationSpotsRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UpdateReservationSpotsRequest)"

  override fun fromJson(reader: JsonReader): UpdateReservationSpotsRequest {
    var spots: Int? = null
    var tickets: List<SlotTicketRequest>? = null
    // With all bits set, every defaultable parameter is still unset; bit 1 stands for tickets, the
    // second parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> spots = intAdapter.fromJson(reader) ?: throw unexpectedNull("spots", "spots", reader)
        1 -> {
          tickets = nullableListOfSlotTicketRequestAdapter.fromJson(reader)
          // Clearing bit 1 turns -1 into 0xfffffffd, which marks tickets as supplied even when its
          // JSON value was null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equality holds only when tickets was read, so every argument is known and a plain
    // constructor call is enough.
    if (mask0 == 0xfffffffd.toInt()) {
      return UpdateReservationSpotsRequest(
          spots = spots ?: throw missingProperty("spots", "spots", reader),
          tickets = tickets
      )
    } else {
      // This finds Kotlin's synthetic constructor, which takes the parameters plus a mask int and
      // a marker; it fills each parameter whose mask bit is set with its declared default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UpdateReservationSpotsRequest> =
          this.constructorRef ?: UpdateReservationSpotsRequest::class.java.getDeclaredConstructor(
              Int::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // When tickets is absent, mask0 stays -1, so tickets gets its default null; the trailing
      // null fills the marker slot.
      return localConstructor.newInstance(
          spots ?: throw missingProperty("spots", "spots", reader),
          tickets,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UpdateReservationSpotsRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("spots")
    intAdapter.toJson(writer, value.spots)
    writer.name("tickets")
    nullableListOfSlotTicketRequestAdapter.toJson(writer, value.tickets)
    writer.endObject()
  }
}
