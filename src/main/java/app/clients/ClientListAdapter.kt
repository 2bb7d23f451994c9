/*
 * Shows client list items in a RecyclerView through DiffBindingAdapter and reports taps to a
 * ClientSelectedListener. The click handler is attached once per created binding and reads
 * whatever item is bound at click time, so recycled views report their current item.
 */
package app.clients

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import clientlist.ClientSelectedListener
import app.databinding2.ClientListItemBindingBase
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import app.recycler.DiffBindingAdapter

class ClientListAdapter(
    private val listener: ClientSelectedListener
) : DiffBindingAdapter<ClientListItem, ClientListItemBindingBase>(ClientDiffCallback) {

    override val layoutId: Int = R.layout.view_client_list_item

    override fun bind(binding: ClientListItemBindingBase, item: ClientListItem) {
        binding.item = item
    }

    override fun onBindingCreated(binding: ClientListItemBindingBase) {
        binding.root.setOnClickListener { onClickItem(binding, it) }
    }

    private fun onClickItem(binding: ClientListItemBindingBase, v: View) {
        // Assumes bind has set the item before any click; a null item throws here.
        val item = binding.item!!
        listener.onClientSelected(item)
    }

    private object ClientDiffCallback : DiffUtil.ItemCallback<ClientListItem>() {

        /**
         * Rows are matched by id alone, and the contents check then decides whether a matched row
         * is rebound.
         */
        override fun areItemsTheSame(oldItem: ClientListItem, newItem: ClientListItem) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ClientListItem, newItem: ClientListItem) =
            oldItem.javaClass == newItem.javaClass && oldItem == newItem
    }
}
