/*
 * Binds each row of the slot ticket list to the slot_ticket_list_item layout, pairing a ticket
 * with an observable name field that the layout can observe.
 */
package app.slot3

import androidx.databinding.ObservableField
import app.databinding2.TextInputBinding
import app.recycler.BindingAdapter
import lv.chi.domain.model.service.ServiceTicketItem
import lv.chi.spendo.business.R

class SlotTicketListModel : BindingAdapter<SlotTicketListModel.TicketListItem, TextInputBinding>() {
    override val layoutId = R.layout.slot_ticket_list_item
    override fun onBindingCreated(binding: TextInputBinding) {}
    data class TicketListItem(val ticket: ServiceTicketItem, val ticketName: ObservableField<String>)

    override fun bind(binding: TextInputBinding, item: TicketListItem) {
        binding.callbacks = item
    }
}
