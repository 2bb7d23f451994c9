/*
 * Shows a list of strings in a RecyclerView, drawing the row at the selected index in one color
 * and every other row in another. Changing the selection redraws only the old and new rows.
 * Switching filtered mode swaps the shown list between the full list and a single fixed entry, and
 * resets the selection to the first row.
 */
package app.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.TimeRangePickerItemBinding
import lv.chi.spendo.business.R

class SelectableListAdapter(
    context: Context,
    list: List<String>
) : RecyclerView.Adapter<SelectableListAdapter.ViewHolder>() {

    private val items = list

    /**
     * This is an index into displayedItems and starts at 0 even when the list is empty, so
     * isLastSelected on an empty list compares 0 with -1 and returns false.
     */
    private var selectedIndex = 0
    var selectedPosition: Int
        get() = selectedIndex
        set(value) {
            val previous = selectedIndex
            this.selectedIndex = value
            // The old and new rows are both rebound so the color moves between them; setting the
            // same value notifies that one row twice.
            notifyItemChanged(previous)
            notifyItemChanged(value)
        }

    /**
     * For example, with five shown items this is true only when index 4 is selected; in filtered
     * mode the single entry at 0 is also the last.
     */
    fun isLastSelected() =
        selectedIndex == displayedItems.lastIndex

    private val selectedColor = ContextCompat.getColor(context, R.color.textPrimary)
    private val defaultColor = ContextCompat.getColor(context, R.color.text_gray_dark)
    private var filtered = false
    private var displayedItems = items

    /**
     * This does nothing when the mode is unchanged, so repeated calls keep the current selection.
     */
    fun setFiltered(value: Boolean) {
        if (filtered != value) {
            filtered = value
            // The reset runs before the list swap, so its notifications refer to positions in the
            // outgoing list; the later notifyDataSetChanged rebinds every row against the new
            // list.
            selectedPosition = 0
            displayedItems = if (value) listOf("00") else items
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val edRaw = viewHolder.binding

        edRaw.text = displayedItems[position]
        edRaw.pickerView.setTextColor(if (position == selectedIndex)
            selectedColor
        else
            defaultColor
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(TimeRangePickerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    override fun getItemCount() = displayedItems.size

    /**
     * Provide a reference to the views of each data item.
     * Each data item is just a string in this case that is shown in a TextView.
     */
    class ViewHolder(val binding: TimeRangePickerItemBinding) : RecyclerView.ViewHolder(binding.root)
}
