/*
 * Ticket offered in a slot, linking a slot ticket id to a service ticket id with an integer price
 * and a nullable currency.
 */
package app.booking

data class SlotTicketItem(
    val slotTicketId: String,
    val serviceTicketId: String,
    val price: Int,
    val currency: String?
)
