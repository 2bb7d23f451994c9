/*
 * Shows each UserCompanyInfo in the company_switcher_item layout and passes a tapped row's company
 * to onCompanyClick. The click handler reads the item from the binding when the tap happens, so a
 * reused row reports the item it was last bound to.
 */
package app.privovan

import android.view.View
import app.company.UserCompanyInfo
import app.databinding2.SingleImageBindingBase
import app.recycler.BindingAdapter
import lv.chi.spendo.business.R

class PrivoVanAdapter(
    private val onCompanyClick: (UserCompanyInfo) -> Unit
) : BindingAdapter<UserCompanyInfo, SingleImageBindingBase>() {

    override val layoutId: Int = R.layout.company_switcher_item

    override fun bind(binding: SingleImageBindingBase, item: UserCompanyInfo) {
        binding.item = item
    }

    override fun onBindingCreated(binding: SingleImageBindingBase) = binding.root.setOnClickListener {
        onItemClick(binding, it)
    }

    private fun onItemClick(binding: SingleImageBindingBase, view: View) {
        // The non-null assertion throws if a tap arrives before bind has set an item.
        val item = binding.item!!
        onCompanyClick(item)
    }
}
