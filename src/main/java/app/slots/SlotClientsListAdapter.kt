/*
 * Renders reservation rows in a RecyclerView and routes user taps to the callbacks passed to the
 * constructor. bind only assigns the item as the binding's viewModel. Rows are diffed by client id
 * and by full item equality. The trailing icon opens a popup menu whose edit or move entry runs
 * the matching callback.
 */
package app.slots

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import app.databinding2.ClientProfileBinding
import app.navigation.NavigationListener
import app.recycler.DiffBindingAdapter
import lv.chi.spendo.business.R

class SlotClientsListAdapter(
    private val navigationListener: NavigationListener,
    private val cancelAction: (SlotClientListItem) -> Unit,
    private val checkInAction: (SlotClientListItem) -> Unit,
    private val editAction: (SlotClientListItem) -> Unit,
    private val moveAction: (SlotClientListItem) -> Unit
) : DiffBindingAdapter<SlotClientListItem, ClientProfileBinding>(DiffCallback) {
    override val layoutId = R.layout.slot_clients_list_item

    override fun bind(binding: ClientProfileBinding, item: SlotClientListItem) {
        binding.viewModel = item
    }

    /**
     * Listeners are attached once per created binding and read binding.viewModel at click time, so a
     * recycled view acts on its current item.
     */
    override fun onBindingCreated(binding: ClientProfileBinding) {
        binding.root.setOnClickListener {
            navigationListener.openLink(binding.viewModel!!.deepLink)
        }

        binding.durationView.setOnClickListener {
            cancelAction(binding.viewModel!!)
        }

        binding.nameView.setOnClickListener {
            checkInAction(binding.viewModel!!)
        }

        binding.trailingIcon.setOnClickListener {
            val popup = PopupMenu(it.context, it)
            // Editable rows get the edit menu and all other rows get the move menu, chosen from
            // the item bound when the popup opens.
            popup.inflate(if (binding.viewModel!!.editable) R.menu.reservation_edit else R.menu.reservation_move)
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.reservation_edit_action -> {
                        editAction(binding.viewModel!!)
                        true
                    }
                    R.id.reservation_move_action -> {
                        moveAction(binding.viewModel!!)
                        true
                    }
                    else -> false
                }
            }
            popup.show()
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<SlotClientListItem>() {
        /**
         * Rows are matched by client id rather than by reservationId.
         */
        override fun areItemsTheSame(
            oldItem: SlotClientListItem,
            newItem: SlotClientListItem
        ) = oldItem.id == newItem.id

        /**
         * A matched row is rebound only when any field differs, using data-class equality.
         */
        override fun areContentsTheSame(
            oldItem: SlotClientListItem,
            newItem: SlotClientListItem
        ) = oldItem::class == newItem::class && oldItem == newItem
    }
}
