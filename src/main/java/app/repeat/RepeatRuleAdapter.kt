/*
 * Shows repeat rule items as clickable rows. Each row's view model is bound to its item, and a tap
 * passes the bound item to the onSelect callback.
 */
package app.repeat

import android.view.View
import app.databinding2.ViewModelBindingBase
import app.recycler.BindingAdapter
import lv.chi.spendo.business.R

class RepeatRuleAdapter(
    private val onSelect: (RepeatRuleItem) -> Unit
) : BindingAdapter<RepeatRuleItem, ViewModelBindingBase>() {

    override val layoutId: Int
        get() = R.layout.repeat_rule_item

    override fun bindAt(binding: ViewModelBindingBase, item: RepeatRuleItem, position: Int) {
        binding.viewModel = item
    }

    override fun onBindingCreated(binding: ViewModelBindingBase) {
        binding.root.setOnClickListener { onItemClick(binding, it) }
    }

    private fun onItemClick(binding: ViewModelBindingBase, v: View) {
        // Reads the item bound to the row at click time, so recycled rows report their current
        // item rather than the one they were created for.
        onSelect(binding.viewModel!!)
    }
}
