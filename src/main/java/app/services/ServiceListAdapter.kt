/*
 * Binds each service row to a DetailsRowBinding, paints it from the item's colour resource ids and
 * hands taps to the supplied ServiceListener. List updates go through one shared DiffUtil
 * callback, which matches rows by id and rebinds a row only when its item changed.
 */
package app.services

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import app.databinding2.DetailsRowBinding
import app.recycler.DiffBindingAdapter
import lv.chi.spendo.business.R

internal class ServiceListAdapter(
    private val onServiceSelectedListener: ServiceListener
) : DiffBindingAdapter<ServiceListItem, DetailsRowBinding>(ServiceListItemDiff.DIFF_CALLBACK) {

    override val layoutId: Int = R.layout.view_service_list_item

    override fun bind(binding: DetailsRowBinding, item: ServiceListItem) {
        binding.viewModel = item
        val context = binding.root.context

        binding.mRoot.setBackgroundColor(ContextCompat.getColor(context, item.fillColor))
        binding.divider.setBackgroundColor(ContextCompat.getColor(context, item.strokeColor))
    }

    override fun onBindingCreated(binding: DetailsRowBinding) {
        // The listener is attached once per created binding and reads viewModel at tap time, so a
        // recycled row reports whichever item bind last stored in it.
        binding.root.setOnClickListener { onItemClick(binding, it) }
    }

    private fun onItemClick(binding: DetailsRowBinding, v: View) {
        onServiceSelectedListener.onServiceSelected(binding.viewModel!!)
    }

    private class ServiceListItemDiff : DiffUtil.ItemCallback<ServiceListItem>() {

        override fun areItemsTheSame(oldItem: ServiceListItem, newItem: ServiceListItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ServiceListItem, newItem: ServiceListItem): Boolean {
            // Data-class equality compares every field, so a change in any label, colour or count
            // rebinds the row.
            return oldItem::class == newItem::class && oldItem == newItem
        }

        companion object {
            internal val DIFF_CALLBACK = ServiceListItemDiff()
        }
    }
}
