/*
 * Shows the details of one slot. The fragment creates a store seeded with the slot id from the
 * navigation arguments, sends it actions from the toolbar, the client row and the two buttons, and
 * renders every state the store emits. When a state carries a navigation target, the fragment
 * navigates or opens the scope dialog, then dispatches ClearNavigation for every target except
 * Back. With no target, it fills the observable holder used by data binding, the toolbar and the
 * read-only schedule preview. Details are requested again on every start.
 */
package lv.chi.spendo.business.ui.slot.details

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import app.calendar.model.CalendarShortInfo
import app.calendar.model.ScheduleItem
import app.calendar.model.TimeRange
import app.databinding2.SlotDetailsBindingBase
import scope.select.ScopeSelectFragment as ScopeDialog
import app.navigation.AppNavigator
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.slot.details.SlotDetailsStore.Action
import lv.chi.spendo.business.ui.slot.details.SlotDetailsStore.NavigationTarget
import lv.chi.spendo.business.ui.slot.details.SlotDetailsStore.State
import app.slot3.toUpdateSlotParams
import slot.SlotFragmentArgs as SlotDetailsArgs
import mapper.slot.SlotDetailsCardData
import app.navigation.NavDestination
import app.navigation.NavigationListener
import app.navigation.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import ao.ColumnData as ScheduleColumn
import app.util.FormatText
import app.util.RelativeTimeFormatter
import app.ui.util.runAfterLayout

class SlotFragment : BindingFragment<SlotDetailsBindingBase>(),
    NavigationListener, ScopeDialog.ScopeSelectListener {

    override val layoutResId: Int = R.layout.slot_fragment

    private val args: SlotDetailsArgs by navArgs()
    private val presenter: SlotDetailsStore by viewModel()
    /**
     * Created with the fragment and attached to the binding in onViewBound, so values set before
     * the view exists still reach the layout once it binds.
     */
    private val observables = SlotViewModel()
    private val settings: RelativeTimeFormatter by inject()

    override fun back() = navigationListener.back()

    override fun onViewBound(binding: SlotDetailsBindingBase, savedInstanceState: Bundle?) {
        binding.viewModel = observables
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.title = ""
        // Only the edit item is consumed by returning true; any other item returns false and falls
        // through to default handling.
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_edit) {
                presenter.dispatch(Action.OpenEdit)
                true
            } else {
                false
            }
        }
        observables.subtitle.set(getString(R.string.appointment_business_slot_promo_code_used))

        binding.clientLayout.setOnClickListener {
            presenter.dispatch(Action.OpenList)
        }

        binding.rejectButton.setOnClickListener {
            presenter.dispatch(Action.RequestDelete)
        }

        binding.checkOutButton.setOnClickListener {
            presenter.dispatch(Action.Finish)
        }
    }

    override fun navigate(destination: NavDestination) {
        navigationListener.navigate(destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The store gets a State holding only the slot id from the arguments. Subscribing in
        // onCreate means states can arrive while no view is bound, which is why handleState
        // reaches the binding only through null-safe calls.
        presenter.reduxStore { State(slotId = args.slotId) }
            .subscribe { handleState(it) }
            .bindUntilDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so coming back from another screen reloads the details.
        presenter.dispatch(Action.LoadDetails)
    }

    override fun openLink(link: String) {
        navigationListener.openLink(link)
    }

    override fun onScopeSelected(scope: ScopeDialog.ScopeOption) {
        // The flag is true only when the All option is picked; every other option sends false.
        presenter.dispatch(Action.DeleteSlotScoped(scope == ScopeDialog.ScopeOption.All))
    }

    private fun handleState(state: State) {
        // Errors are handled before the details check, so a snackbar shows even when no details
        // have loaded. The store's error is cleared only through the snackbar callback.
        if (state.error != null) {
            showErrorSnackBar(state.error) { presenter.clearError() }
        }

        // Returning here also skips any navigation target, so no navigation happens until details
        // exist.
        val details = state.details ?: return

        // Each branch that acts on a target, other than Back, dispatches ClearNavigation
        // afterwards. Without it, the next emitted state would repeat the navigation.
        when (state.navigateNext) {
            NavigationTarget.List -> {
                createSlotWithScope(state, details)
            }
            NavigationTarget.Finish -> {
                createSlot(state)
            }
            NavigationTarget.RejectScope -> {
                showScopeSelect()
            }
            NavigationTarget.Reject -> {
                rejectSlot(state, details)
            }
            NavigationTarget.Edit -> {
                updateSlotFromState(state)
            }
            NavigationTarget.Back -> navigationListener.back()
            null -> {
                observables.details.set(details)

                binding?.toolbar?.let {
                    it.title = details.companyTitle
                }
                // The schedule is only shown when all of its data is present
                val client = details.serviceInfo.workHours
                val calendar = details.serviceInfo.calendar
                val slots = details.serviceInfo.schedulePreview
                val date = details.startDate.toLocalDate()
                if (client != null && calendar != null && slots != null && date != null) {
                    setupSchedule(client, calendar, slots, date)
                }
                // Hides or shows the toolbar edit item, so OpenEdit can only be triggered when the
                // details allow editing.
                setEditVisible(details.isEditable)

                // The enabled observable is fed from the loading flag, and the loading observable
                // below is fed from the promo code flag; layout bindings read these fields by
                // these names.
                observables.enabled.set(state.loading)
                observables.toolbarTitle.set(details.toolbarTitle)

                binding?.avatarLine?.setAvatars(details.avatars)

                observables.loading.set(details.hasPromoCodes)
                observables.title.set(details.toolbarTitle.resolve(requireContext()))

                binding?.serviceBinding?.titleView
                    ?.setOnClickListener {
                        // If exportData is null, tapping the title does nothing.
                        details.exportData?.let { it1 ->
                            it1.show(requireContext())
                        }
                    }
            }
        }
    }

    private fun updateSlotFromState(state: State) {
        // When either the params mapping or AppNavigator.updateSlot returns null, nothing is
        // navigated, but ClearNavigation is still dispatched below.
        state
            .toUpdateSlotParams()?.let {
                AppNavigator.updateSlot(it)
                    ?.let { navigationListener.navigate(it) }
            }
        presenter.dispatch(Action.ClearNavigation)
    }

    private fun createSlot(state: State) {
        // Only the slot id is needed to open checkout.
        navigationListener.navigate(
            AppNavigator.slotCheckout(state.slotId)
        )
        
        presenter.dispatch(Action.ClearNavigation)
    }

    private fun createSlotWithScope(state: State, details: SlotDetailsCardData) {
        // The client list receives both the slot id and the slot's start date from the loaded
        // details.
        navigationListener.navigate(
            AppNavigator.slotClients(state.slotId, details.startDate)
        )
        presenter.dispatch(Action.ClearNavigation)
    }

    private fun rejectSlot(state: State, details: SlotDetailsCardData) {
        // The date, the time resolved to text with this context, and state.cancelFutureSlots are
        // passed along with the slot id.
        navigationListener.navigate(
            AppNavigator.rejectAppointment(
                state.slotId,
                details.serviceInfo.numericDate,
                details.serviceInfo.time.resolve(requireContext()),
                null,
                true,
                state.cancelFutureSlots
            )
        )
        presenter.dispatch(Action.ClearNavigation)
    }

    private fun showScopeSelect() {
        // The dialog is attached to the child fragment manager, so its scope choice comes back
        // through this fragment's ScopeDialog.ScopeSelectListener.
        ScopeDialog().show(childFragmentManager, "scope_select")
        presenter.dispatch(Action.ClearNavigation)
    }

    private fun setEditVisible(isVisible: Boolean) {
        // Each step is null-safe, so a missing binding, menu or item makes this a no-op.
        binding?.toolbar?.menu?.findItem(R.id.action_edit)?.isVisible = isVisible
    }

    private fun setupSchedule(
        client: TimeRange,
        calendar: CalendarShortInfo,
        slots: List<ScheduleItem>,
        date: LocalDate
    ) {
        // The setup waits until the schedule view has been laid out. The binding is read again
        // inside because the view may be gone by the time the block runs.
        binding?.schedule?.runAfterLayout {
            val view = binding?.schedule ?: return@runAfterLayout

            view.setViewOnlyMode(true)

            // The current time indicator is shown only when the slot's date is today.
            val isCurrentTimeVisible = settings.isSameDayAsNow(date)
            view.setupCurrentTimeIndicator(isCurrentTimeVisible)
            // One column is built from the calendar, and the data map is keyed by that same
            // calendar id, so the column finds its work hours and items.
            view.setupColumns(listOf(calendar))
            view.setDate(
                date, mapOf(
                    calendar.id to ScheduleColumn(
                        client,
                        slots
                    )
                )
            )

            // Scroll to the time of the slot shown by this screen
            slots.find { it.id == args.slotId }
                ?.time?.to
                ?.minusMinutes(60L)
                ?.let {
                    // The target is one hour before the end of the slot, so a slot ending at 14:30
                    // scrolls to 13:30. If the slot is not in the preview, no scroll happens.
                    view.scrollToTime(it)
                }
        }
    }

    /**
     * Plain observable holder read by the layout. enabled starts false until the first state with
     * details sets it.
     */
    class SlotViewModel {
        val enabled = ObservableBoolean()
        val toolbarTitle = ObservableField<FormatText>()
        val title = ObservableField<String>()
        val subtitle = ObservableField<String>()
        val loading = ObservableBoolean(false)
        val details = ObservableField<SlotDetailsCardData>()
    }
}
