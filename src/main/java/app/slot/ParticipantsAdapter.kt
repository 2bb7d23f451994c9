/*
 * Binds Participant rows into list items, matching items by client id and comparing contents by
 * full equality. Each bind first removes the watchers left on the reused binding's editName field.
 * It then adds a money watcher for the row total and a watcher that calls onPriceChanged on every
 * edit. Tapping the email view flips selection and also calls onPriceChanged.
 */
package app.slot

import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.databinding2.ClientHeaderBinding
import app.recycler.DiffBindingAdapter
import app.ui2.SimpleTextWatcher
import app.util.MoneyFormatter
import app.util.MoneyTextWatcher
import lv.chi.spendo.business.R
import java.util.WeakHashMap

class ParticipantsAdapter(private val onPriceChanged: () -> Unit) : DiffBindingAdapter<Participant, ClientHeaderBinding>(DiffCallback) {

    private object DiffCallback: DiffUtil.ItemCallback<Participant>() {
        /**
         * Contents match only when both items have the same runtime class and are equal across all
         * constructor fields.
         */
        override fun areContentsTheSame(oldItem: Participant, newItem: Participant): Boolean
                = oldItem::class == newItem::class && oldItem == newItem

        override fun areItemsTheSame(oldItem: Participant, newItem: Participant): Boolean
                = oldItem.clientId == newItem.clientId
    }

    override val layoutId: Int = R.layout.slot_checkout_list_item

    /**
     * Remembers the watchers attached to each binding so that the next bind can remove them.
     * Without this, a recycled row would keep firing watchers set up for an earlier item.
     */
    private val textWatchers = WeakHashMap<ClientHeaderBinding, List<TextWatcher>>()

    override fun onBindingCreated(binding: ClientHeaderBinding) {

        binding.email.setOnClickListener {
            toggleSelectionAndNotify(binding, it)
        }
    }

    override fun bind(binding: ClientHeaderBinding, item: Participant) {
        textWatchers.remove(binding)?.forEach { binding.editName.removeTextChangedListener(it) }
        binding.item = item

        // The total is unit price times spots, for example 500 × 3 = 1500, formatted in the item's
        // currency.
        val moneyWatcher = MoneyTextWatcher(binding.editName, item.price * item.spots, MoneyFormatter(item.currency))
        binding.editName.addTextChangedListener(moneyWatcher)
        val priceWatcher = SimpleTextWatcher(onTextChangedCallback = { _, _, _, _ -> onPriceChanged()})
        binding.editName.addTextChangedListener(priceWatcher)
        textWatchers[binding] = listOf<TextWatcher>(moneyWatcher, priceWatcher)
    }

    private fun toggleSelectionAndNotify(binding: ClientHeaderBinding, view: View) {
        // Relies on bind having set item; the !! throws if the view is clicked before any bind.
        binding.item!!.selectedState.set(!binding.item!!.selectedState.get())
        onPriceChanged()
    }
}
