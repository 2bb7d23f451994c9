/*
 * Shows checkout for a booking slot: a participants list, a price breakdown, the total and a
 * confirm button. In onCreate, a SlotCheckoutStore is started with the slot id from the navigation
 * arguments, and its states go to applyState. applyState copies each state into
 * CheckoutObservables, which the layout reads through binding.model. User input goes back to the
 * store as actions: Retry on each start, CalculateTotal when the participants adapter calls back,
 * and ConfirmSlot from the button.
 */
package lv.chi.spendo.business.ui.slot.checkout

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.appointment.details.ServiceInfo
import app.base.BindingFragment
import app.databinding2.SlotCheckoutBinding
import app.slot.CheckoutArgs
import app.slot.ParticipantsAdapter
import app.slot.SlotCheckoutStore
import app.slot.SlotCheckoutStore.SlotCheckoutAction.CalculateTotal
import app.slot.SlotCheckoutStore.SlotCheckoutAction.ConfirmSlot
import app.slot.SlotCheckoutStore.SlotCheckoutAction.Retry
import app.slot.SlotCheckoutStore.State as SlotCheckoutState
import app.ui2.HeaderScrollListener
import app.util.FormatText
import lv.chi.spendo.business.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.decoration.DividerDecoration

class SlotCheckoutFragment : BindingFragment<SlotCheckoutBinding>() {

    private val args by navArgs<CheckoutArgs>()
    private val viewModel: SlotCheckoutStore by viewModel()
    override val layoutId: Int = R.layout.slot_checkout_fragment
    /**
     * This is a fragment field, not a view field, so a recreated view binds to the same
     * observables and shows the last applied values at once.
     */
    private val state = CheckoutObservables()
    /**
     * The row callback passes nothing, so CalculateTotal carries no row data.
     */
    private val adapter = ParticipantsAdapter { sendEvent() }
    /**
     * Once set to true, it stays true for this fragment instance.
     */
    private var closed = false

    override fun onViewBound(binding: SlotCheckoutBinding, savedInstanceState: Bundle?) {
        binding.model = state
        val toolbar = binding.toolbar
        val navController = findNavController()
        toolbar.setupWithNavController(navController)

        binding.recyclerView.addOnScrollListener(HeaderScrollListener(toolbar))
        binding.recyclerView.addItemDecoration(DividerDecoration.createDivider(requireContext()))
        binding.recyclerView.adapter = adapter
        // onSubmitClick takes a View only to match the click listener's signature.
        binding.confirmButton.setOnClickListener(::onSubmitClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription starts in onCreate, before the view exists, so early states land in the
        // observables and the adapter and are shown once the view is bound.
        bindUntilDestroy(viewModel.reduxStore(initialState = {
            SlotCheckoutState(
                args.slotId
            )
        })
            .subscribe(::applyState))
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so returning to the screen dispatches Retry again.
        viewModel.dispatch(Retry)
    }

    private fun onSubmitClick(view: View) {
        viewModel.dispatch(ConfirmSlot)
    }

    private fun sendEvent() {
        viewModel.dispatch(CalculateTotal)
    }


    /**
     * Close is requested first, but the remaining fields are still written in the same pass. The
     * store keeps closeSelf in every later state (a row rebound while the screen closes asks for a
     * new total), so the screen goes back only once.
     */
    private fun applyState(state: SlotCheckoutState) {
        if (state.closeSelf && !closed) {
            closed = true
            navigationListener.back()
        }
        this@SlotCheckoutFragment.state.loading.set(state.loading)
        this@SlotCheckoutFragment.state.title.set(state.companyTitle)
        this@SlotCheckoutFragment.state.priceBreakdown.set(state.serviceInfo)

        adapter.setItems(state.items)
        // Sums spots across all rows: rows with 2 and 3 spots give 5, and an empty list gives 0.
        val totalParticipants = state.items.map { p -> p.spots }.sum()
        this@SlotCheckoutFragment.state.participantsText.set(
            FormatText.SingleIntArgText(
                R.string.appointment_business_slot_checkout_participants, totalParticipants
            )
        )
        this@SlotCheckoutFragment.state.totalPrice.set(
            FormatText.SingleArgText(
                R.string.appointment_business_slot_checkout_total_price, state.totalPrice
            )
        )
        // The button and the total label format the same state.totalPrice with different string
        // resources.
        this@SlotCheckoutFragment.state.buttonText.set(
            FormatText.SingleArgText(
                R.string.appointment_business_slot_checkout_button_format, state.totalPrice
            )
        )
    }

    class CheckoutObservables {
        val priceBreakdown = ObservableField<ServiceInfo>()
        val title = ObservableField<String>()
        val totalPrice = ObservableField<FormatText>()
        val participantsText = ObservableField<FormatText>()
        val loading = ObservableBoolean()
        val buttonText = ObservableField<FormatText>()
    }

}
