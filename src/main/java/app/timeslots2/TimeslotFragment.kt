/*
 * Shows a bottom sheet where the user picks a day on a calendar and then a time slot, and hands
 * the confirmed slot to the host. onCreate reads the arguments written by newInstance and
 * subscribes to the TimeSlotsStore. Calendar taps and slot taps become DateChanged and TimeChanged
 * actions. Each emitted state is copied into ObservableState, which the layout binds, and into the
 * slot adapter. The host listener is resolved in onAttach, before any click can use it.
 */
package app.timeslots2

import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import app.base.BindingBottomSheet as BaseBindingFragment
import app.booking.BookingCalendar
import app.databinding2.CalendarBaseBinding
import ui.decoration.PaddingDecoration
import lv.chi.calendar.CalendarView
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import app.format.RepeatService
import app.timeslot.ui.TimeSlotAdapter

class TimeslotFragment : BaseBindingFragment<CalendarBaseBinding>() {

    private val viewModel: TimeSlotsStore by viewModel()
    private val repository by inject<RepeatService>()

    /**
     * Fields the layout reads through binding.viewModel; only the store subscription in onCreate
     * writes them.
     */
    class ObservableState {
        val selectedTimeslot = ObservableField<BookingCalendar>()
        val timeslotsAvailable = ObservableBoolean()
        val loading = ObservableBoolean()
        val dateLabel = ObservableField<String>()
    }

    private val state = ObservableState()
    /**
     * A tapped slot goes to the store as TimeChanged, and the store's resulting selectedPosition
     * comes back through bindState.
     */
    private val slotAdapter = TimeSlotAdapter { viewModel.dispatch(TimeSlotsStore.TimeSlotsAction.TimeChanged(it)) }
    private lateinit var timeslotSelectedListener: TimeslotSelectedListener

    override val layoutResId: Int get() = R.layout.select_timeslot_fragment

    override fun onViewBound(binding: CalendarBaseBinding, savedInstanceState: Bundle?) {
        binding.viewModel = state
        with(binding.calendarView) {
            showMonths()
            // Days before today cannot be selected, so DateChanged is only dispatched for today or
            // later.
            setPastAllowed(false)
            setSelectionListener { viewModel.dispatch(TimeSlotsStore.TimeSlotsAction.DateChanged(it)) }
        }
        with(binding.recyclerView) {
            adapter = slotAdapter
            // With no item animator, resubmitting the list and moving the selected position
            // redraws rows without animations.
            itemAnimator = null
            addItemDecoration(PaddingDecoration.createVertical(resources.getDimensionPixelSize(R.dimen.spacing_small)))
        }
        binding.actionButton.setOnClickListener { closeScreen() }
        binding.loadingButton.setOnClickListener {
            // This throws IllegalStateException if pressed while the store has no selectedTime,
            // and then the sheet stays open.
            timeslotSelectedListener.onTimeslotSelected(requireNotNull(state.selectedTimeslot.get()))
            closeScreen()
        }
        binding.toolbar.setNavigationOnClickListener { closeScreen() }
    }

    private fun closeScreen() = dismiss()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first and the activity only when there is none. If the
        // chosen host does not implement the listener, attaching fails.
        val parent = parentFragment ?: activity
        timeslotSelectedListener = parent as? TimeslotSelectedListener
                ?: throw ClassCastException("$parent must implement ${TimeslotSelectedListener::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BusinessTheme)

        val type = BookingMode.find(requireArguments().getString("type"))
        val serviceId = requireArguments().getString("service_id")
        val calendarId = requireArguments().getString("calendar_id")
        val reservationId = requireArguments().getString("reservation_id")
        // getInt returns 0 for a missing key, so takeIf turns an omitted or non-positive duration
        // into null; for example, newInstance without duration gives null.
        val duration = requireArguments().getInt("duration").takeIf { it > 0 }

        // The lambda builds a State from the arguments. addDisposable holds the subscription.
        addDisposable(viewModel.observeState { TimeSlotsStore.State(type, serviceId, calendarId, reservationId, duration) }
                .subscribe { timeSlotsState ->
                    state.loading.set(timeSlotsState.loading)
                    state.selectedTimeslot.set(timeSlotsState.selectedTime)
                    if (timeSlotsState.date != null) {
                        state.dateLabel.set(repository.formatLabel(timeSlotsState.date))
                    } else {
                        // No date chosen yet: start from the date passed in the arguments
                        val initialDate = requireNotNull(requireArguments().getSerializable("current_date")) as LocalDate
                        // The safe calls skip the calendar highlight when no binding exists yet,
                        // but the DateChanged dispatch still runs and leads to a state with a
                        // date.
                        binding?.calendarView?.setSelectedDay(initialDate)
                        viewModel.dispatch(TimeSlotsStore.TimeSlotsAction.DateChanged(initialDate))
                    }
                    // This runs in both branches, so the slot list follows every emission,
                    // including one that has no date yet.
                    bindState(timeSlotsState)
                })
    }

    private fun bindState(timeSlotsState: TimeSlotsStore.State) {
        // An empty list sets the flag to false.
        state.timeslotsAvailable.set(!timeSlotsState.timeSlots.isEmpty())
        slotAdapter.submitList(timeSlotsState.timeSlots)
        slotAdapter.setSelectedPosition(timeSlotsState.selectedPosition)
    }

    companion object {

        /**
         * Keys must match those read in onCreate. Optional values other than serviceId are only
         * written when non-null, so onCreate reads null, or 0 for duration.
         */
        fun newInstance(date: LocalDate, duration: Int? = null, type: BookingMode, serviceId: String? = null,
                        calendarId: String? = null, reservationId: String? = null): TimeslotFragment {
            val fragment = TimeslotFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("current_date", date)
                putString("type", type.label)
                putString("service_id", serviceId)
                if (calendarId != null) {
                    putString("calendar_id", calendarId)
                }
                if (reservationId != null) {
                    putString("reservation_id", reservationId)
                }
                if (duration != null) {
                    putInt("duration", duration)
                }
            }
            return fragment
        }
    }
}
