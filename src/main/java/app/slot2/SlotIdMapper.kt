/*
 * Pulls the id out of a NewSlotResponse, for use with Single.map.
 */
package app.slot2

import io.reactivex.functions.Function
import lv.chi.data.model.slot.NewSlotResponse

object SlotIdMapper : Function<NewSlotResponse, String> {
    override fun apply(t: NewSlotResponse): String = t.id
}
