/*
 * Shows booking calendar entries as chips with one selected position. A tap moves the selection to
 * the tapped row, rebinds the old and new rows via notifyItemChanged and reports the new index;
 * setSelectedPosition does the same without reporting. bindAt marks a row selected when its
 * position matches.
 */
package app.timeslot.ui

import androidx.recyclerview.widget.DiffUtil
import app.booking.BookingCalendar
import app.databinding3.ClientBindingBase
import lv.chi.spendo.business.R.layout as LayoutIds
import app.recycler.DiffBindingAdapter
import app.recycler.DiffBindingAdapter.DiffBindingViewHolder

class TimeSlotAdapter(
    private val compact: Boolean = false,
    private val onTimeChangeListener: (position: Int) -> Unit,
) : DiffBindingAdapter<BookingCalendar, ClientBindingBase>(DiffCallback) {

    override val layoutId: Int = LayoutIds.service_timeslot_chip

    override fun onBindingCreated(binding: ClientBindingBase) {}

    override fun onViewHolderCreated(holder: DiffBindingViewHolder<ClientBindingBase>) {
        holder.binding.root.setOnClickListener {
            // Rebinding the old row first lets its bindAt clear the selected state.
            notifyItemChanged(selectedPosition)
            selectedPosition = holder.layoutPosition
            notifyItemChanged(selectedPosition)
            onTimeChangeListener(selectedPosition)
        }
    }

    override fun bindAt(binding: ClientBindingBase, item: BookingCalendar, position: Int) {
        binding.`setRegisteredUser`(!compact)
        binding.`setClientInfo`(item)
        binding.root.isSelected = selectedPosition == position
    }

    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private var selectedPosition = 0
    fun setSelectedPosition(position: Int) {
        val oldPos = selectedPosition
        if (position != oldPos) {
            notifyItemChanged(oldPos)
            // No selection while the list is empty.
            selectedPosition = if (currentList.isEmpty()) -1 else position
            notifyItemChanged(selectedPosition)
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<BookingCalendar>() {
        /**
         * Entries with equal labels count as one slot; areContentsTheSame then uses full equality
         * to decide whether that row is rebound.
         */
        override fun areItemsTheSame(
            oldItem: BookingCalendar,
            newItem: BookingCalendar,
        ): Boolean = oldItem.label == newItem.label

        override fun areContentsTheSame(
            oldItem: BookingCalendar,
            newItem: BookingCalendar,
        ): Boolean = oldItem == newItem
    }
}
