/*
 * Slot row callbacks for cancelling or editing a slot by id.
 */
package appointments.ui

internal interface SlotListener {
    fun onSlotCancel(slotId: String)

    fun onSlotEdit(slotId: String)
}
