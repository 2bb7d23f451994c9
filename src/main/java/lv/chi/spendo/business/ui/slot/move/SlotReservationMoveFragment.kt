/*
 * Shows a month calendar and a list of time slots so an existing reservation can be moved to
 * another date and slot. In onCreate, navigation params seed a TimeSlotsFeature store. Calendar,
 * slot and button input are then dispatched as actions, and each emitted State is rendered through
 * onStateChanged and renderState. A ViewState of observables is the layout's presenter, so binding
 * expressions read from it. The store is subscribed before the view is bound, so state handling
 * must cope with a missing binding.
 */
package lv.chi.spendo.business.ui.slot.move

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.navArgs
import app.base.BindingFragment
import app.databinding2.SlotReservationMoveBinding
import app.renraren.SlotReservationMoveFragmentArgs
import app.renraren.TimeSlotsFeature
import app.timeslot.ui.TimeSlotAdapter
import app.ui.util.applyOffset as setup
import app.util.FormatText
import lv.chi.spendo.business.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.format.RepeatService
import ui.decoration.PaddingDecoration

/**
 * Lets the user pick another day and time slot for an existing reservation.
 */

class SlotReservationMoveFragment : BindingFragment<SlotReservationMoveBinding>() {

    override val layoutResId: Int = R.layout.slot_reservation_move_fragment

    private val navArgs : SlotReservationMoveFragmentArgs by navArgs()

    private val viewModel by viewModel<TimeSlotsFeature>()

    /**
     * Held for the fragment's lifetime and set as the presenter in onViewBound. onStateChanged and
     * renderState write into it.
     */
    private val uiState = ViewState()

    private val formatter : RepeatService by lazy { get<RepeatService>() }

    /**
     * Built with the fragment, before any view exists. Each time choice becomes a TimeChanged
     * action, and the shown selection comes back through state.selectedPosition.
     */
    private val slotAdapter = TimeSlotAdapter(onTimeChangeListener = {
        viewModel.dispatch(TimeSlotsFeature.Action.TimeChanged(it))
    })

    override fun onViewBound(binding: SlotReservationMoveBinding, savedState: Bundle?) {
        with(binding) {
            presenter = uiState

            calendar.run {
                showMonths()
                setPastAllowed(false)
                setSelectionListener {
                    viewModel.dispatch(TimeSlotsFeature.Action.DateChanged(it))
                }
            }
            slotList.run {
                adapter = slotAdapter
                itemAnimator = null
                addItemDecoration(PaddingDecoration
                        .createVertical(resources.getDimensionPixelSize(R.dimen.spacing_small)))
            }
            confirmButton.setOnClickListener(::onBackClick)
            loadingButton.setOnClickListener(::onSubmitClick)
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            toolbar.setup(toolbarOffset)
        }


    }

    ///region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initializer builds the starting State from the navigation params. The subscription
        // goes through addDisposable so it is tied to the fragment.
        addDisposable(viewModel.reduxStore { TimeSlotsFeature.State(
                spots = navArgs.params.spots,
                companyId = navArgs.params.companyId,
                reservationId = navArgs.params.reservationId,
                serviceId = navArgs.params.serviceId,
                calendarId = navArgs.params.calendarId
        ) }.subscribe(::onStateChanged))
        // Dispatched only after the subscription exists, so the state it produces reaches
        // onStateChanged.
        viewModel.dispatch(TimeSlotsFeature.Action.Reset)
    }
    ///endregion

    ///region CLICKS
    private fun onBackClick(v : View) {
        navigationListener.back()
    }

    private fun onSubmitClick(v : View) {
        viewModel.dispatch(TimeSlotsFeature.Action.MoveRequested)
    }

    private fun onNavigationClick(v : View?) {
        navigationListener.back()
    }
    ///endregion

    ///region STATE
    private fun onStateChanged(data: TimeSlotsFeature.State) {
        // Going back doesn't end this method; the rest of the state is still applied.
        if (data.closeSelf) {
            navigationListener.back()
        }
        data.error?.let { error ->
            showErrorSnackBar(error) {
                // The snackbar's retry repeats whichever action was dispatched last.
                viewModel.replayLastAction()
            }
        }

        uiState.busy.set(data.loading)
        uiState.selectionMade.set(data.buttonEnabled)
        data.date?.let {
            uiState.dateLabel.set(formatter.format(it))
        } ?: run {
            binding?.calendar?.setSelectedDay(navArgs.params.originalDate)
            viewModel.dispatch(TimeSlotsFeature.Action.DateChanged(navArgs.params.originalDate))
        }

        renderState(data)
    }


    private fun renderState(state: TimeSlotsFeature.State) {
        uiState.emptyMessage.set(FormatText.NoArgText(R.string.booking_no_available_time_no_slots))
        uiState.hasSlots.set(state.timeSlots.isNotEmpty())
        slotAdapter.submitList(state.timeSlots)
        // Applied after the list is submitted, using the position from the same state.
        slotAdapter.setSelectedPosition(state.selectedPosition)
    }
    ///endregion

    ///region VIEW STATE
    class ViewState {
        val busy = ObservableBoolean()
        val selectionMade = ObservableBoolean()
        val dateLabel = ObservableField<String>()
        val hasSlots = ObservableBoolean()
        val emptyMessage = ObservableField<FormatText>()
    }
    ///endregion
}
