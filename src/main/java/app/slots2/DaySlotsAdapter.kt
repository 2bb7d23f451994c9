/*
 * Feeds DaySlotItem rows to an AdapterView through data binding. A row is inflated only when no
 * recycled view is passed in, and its binding is stored in the view tag so later calls can reuse
 * it.
 */
package app.slots2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.databinding2.DaySlotsItemBinding

class DaySlotsAdapter(context: Context, private val items: List<DaySlotItem>) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = items.size

    override fun getItemId(position: Int): Long = 1L

    override fun getItem(position: Int): DaySlotItem = items[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val viewHolder: ViewHolder
        val rowView: View

        if (convertView == null) {
            val binding = DaySlotsItemBinding.inflate(inflater, parent, false)
            rowView = binding.root
            viewHolder = ViewHolder(binding)
            rowView.tag = viewHolder
        } else {
            rowView = convertView
            // Recycled views are expected to carry the ViewHolder tag set when they were created;
            // any other view would fail this cast.
            viewHolder = convertView.tag as ViewHolder
        }

        val binding = viewHolder.binding
        binding.slot = getItem(position)
        // This flag is true only for the last row, for example position 2 of three items.
        binding.hasSlots = position == items.lastIndex
        // Applies the new values immediately, so a recycled row does not briefly show the previous
        // item.
        binding.executePendingBindings()

        return rowView
    }

    class ViewHolder(
            val binding: DaySlotsItemBinding
    )
}
