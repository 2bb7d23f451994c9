/*
 * Shows calendar items in a list, diffing updates by id and content, and reports a tapped row to
 * the listener passed in. Each new row binding gets one click handler that reads the binding's
 * current item at click time, so a recycled row reports the item bound to it most recently.
 */
package calendar.select

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.databinding2.CalendarListItemBinding
import app.recycler.DiffBindingAdapter
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem

class CalendarListAdapter(
    private val onCalendarSelectedListener: OnCalendarSelectedListener
) : DiffBindingAdapter<CalendarListItem, CalendarListItemBinding>(CalendarItemDiffCallback) {

  override val layoutId: Int = R.layout.view_calendar_list_item

  override fun bind(binding: CalendarListItemBinding, item: CalendarListItem) {
    binding.item = item
  }

  override fun onBindingCreated(binding: CalendarListItemBinding) {
    binding.root.setOnClickListener { onItemClicked(binding, it) }
  }

  private fun onItemClicked(binding: CalendarListItemBinding, view: View) {
    val item = binding.item!!
    onCalendarSelectedListener.onCalendarSelected(item)
  }

  /**
   * Items match by id. Contents match only when both runtime classes and equals agree, so an item
   * that keeps its id but changes class is rebound.
   */
  private object CalendarItemDiffCallback : DiffUtil.ItemCallback<CalendarListItem>() {
    override fun areItemsTheSame(
      oldItem: CalendarListItem,
      newItem: CalendarListItem
    ): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
      oldItem: CalendarListItem,
      newItem: CalendarListItem
    ): Boolean {
      return oldItem::class == newItem::class && oldItem == newItem
    }
  }

}
