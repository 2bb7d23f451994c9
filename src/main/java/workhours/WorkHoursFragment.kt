/*
 * Bottom sheet for editing one calendar day's work hours. The arguments written by newInstance
 * seed both the on-screen WorkHoursState and the initial store state of WorkHoursViewModel.
 * Checkbox, range selector and button events are dispatched as actions, and every emitted state is
 * mirrored back into WorkHoursState by applyState. When a state asks to close, the sheet may first
 * tell its Listener, found in onAttach, and then dismisses itself.
 */
package workhours

import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.base.BindingBottomSheet as BaseBindingFragment
import app.calendar.model.TimeRange
import app.databinding2.ViewModelBindingBase2 as CalendarHourChangeDialogBinding
import app.util.FormatText
import lv.chi.spendo.business.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

class WorkHoursFragment : BaseBindingFragment<CalendarHourChangeDialogBinding>() {

    /**
     * The id is required, and the !! throws if the arguments lack it. Title and URL may be null.
     */
    private val calendarId by lazy { requireArguments().getString(KEY_CALENDAR_ID)!! }
    private val calendarTitle by lazy { requireArguments().getString(KEY_CALENDAR_TITLE) }
    private val calendarUrl by lazy { requireArguments().getString(KEY_CALENDAR_URL) }
    private val date by lazy { requireArguments().getSerializable(KEY_DATE) as LocalDate }
    private val zoneId by lazy { requireArguments().getSerializable(KEY_ZONE_ID) as ZoneId }
    /**
     * A null value means the day had no hours. The day-off box then starts checked, and the range
     * falls back to defaultHours.
     */
    private val initialHours by lazy { requireArguments().getParcelable<TimeRange>(KEY_INITIAL_HOURS) }

    /**
     * Set in onAttach, so it exists before any state can close the sheet.
     */
    private lateinit var listener: Listener

    override val layoutId = R.layout.calendar_hour_change_dialog

    private val viewModel by viewModel<WorkHoursViewModel>()

    private val state = WorkHoursState()

    /**
     * Used both for the initial store state and for the range selector, so the two start from the
     * same range: 09:00 to 18:00 when none was passed.
     */
    private val defaultHours by lazy {
        initialHours ?: TimeRange(
            from = LocalTime.of(9, 0),
            to = LocalTime.of(18, 0),
            dateOverflow = false
        )
    }


    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)

        // The parent fragment is preferred over the activity. A host that does not implement
        // Listener fails at attach time rather than on the first save.
        val parent = parentFragment ?: activity
        listener = parent as? Listener
            ?: throw ClassCastException("$parent must implement ${Listener::class}")
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // The initial store state is built from the fragment's arguments; state updates drive the
        // view until the fragment is destroyed.
        viewModel.reduxStore {
            WorkHoursViewModel.State(
                calendarId = calendarId,
                date = date,
                zoneId = zoneId,
                timeRange = defaultHours
            )
        }
            .subscribe { applyState(it) }
            .untilDestroy()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(requireActivity(), "EditWorkHours")
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.ensureStarted()
    }

    public override fun onViewBound(
        binding: CalendarHourChangeDialogBinding,
        savedInstanceState: android.os.Bundle?
    ) {
        state.run {
            // The calendar's title is shown as given, and its URL is loaded into the icon.
            title.set(calendarTitle)
            iconUrl.set(calendarUrl)
            dayOff.set(initialHours == null)
        }
        binding.viewModel = state
        binding.rangeSelector.setInitialTime(defaultHours)
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onDayOffChanged(buttonView, isChecked)
        }
        binding.rangeSelector.setChangeListener {
            viewModel.dispatch(WorkHoursViewModel.Action.RangeChanged(it))
        }
        // confirmButton cancels with Close(false), while actionButton saves.
        binding.confirmButton.setOnClickListener { onCancelClicked(it) }
        binding.actionButton.setOnClickListener { onSaveClicked(it) }
    }

    private fun onDayOffChanged(buttonView: android.widget.CompoundButton, isChecked: Boolean) {
        analytics.logEvent("work_hours_day_off_clicked")

        viewModel.dispatch(WorkHoursViewModel.Action.DayOffClicked(isChecked))
    }

    private fun onCancelClicked(view: android.view.View) {
        analytics.logEvent("work_hours_change_cancelled")

        viewModel.dispatch(WorkHoursViewModel.Action.Close(false))
    }

    private fun onSaveClicked(view: android.view.View) {
        analytics.logEvent("work_hours_changed")

        viewModel.dispatch(WorkHoursViewModel.Action.Save)
    }

    private fun applyState(viewState: WorkHoursViewModel.State) {
        // The listener is told only when notifyParent is set, and dismiss runs after it either
        // way.
        if (viewState.shouldCloseSelf) {
            if (viewState.notifyParent)
                listener.onWorkHoursChanged()

            dismiss()
        }
        // The event is logged for every emitted state that carries an error, not only the first
        // one.
        if (viewState.error != null) analytics.logEvent("work_hour_change_error")

        state.run {
            // The error message is shown through the error text field and cleared when there is no
            // error.
            this.errorText.set(viewState.error?.message)
            this.dayOff.set(viewState.isDayOff)
            this.loading.set(viewState.loading)
            // Saving is enabled only for a valid range with no request running, so a valid range
            // during loading still gives false.
            this.enabled.set(viewState.isValidRange && !viewState.loading)
        }
    }

    /**
     * Observable fields bound to the layout through binding.viewModel. The fragment writes them,
     * and the layout reads them.
     */
    class WorkHoursState {
        val title = ObservableField<String>()
        val iconUrl = ObservableField<String>()
        val dayOff = ObservableBoolean(false)
        val enabled = ObservableBoolean(false)
        val loading = ObservableBoolean(false)
        val errorText = ObservableField<FormatText>()
    }

    interface Listener {
        fun onWorkHoursChanged()
    }

    companion object {
        private const val KEY_CALENDAR_ID = "calendar_id"
        private const val KEY_CALENDAR_TITLE = "calendar_title"
        private const val KEY_CALENDAR_URL = "calendar_url"
        private const val KEY_DATE = "date"
        private const val KEY_ZONE_ID = "zone_id"
        private const val KEY_INITIAL_HOURS = "initial_hours"

        /**
         * Each key must match the one read by the lazy properties. Date and zone are stored as
         * Serializable and the range as Parcelable, matching how they are read back.
         */
        fun newInstance(
            calendarId: String,
            calendarTitle: String?,
            calendarUrl: String?,
            date: LocalDate,
            zoneId: ZoneId,
            initialHours: TimeRange?
        ) = WorkHoursFragment().apply {
            arguments = bundleOf(
                KEY_CALENDAR_ID to calendarId,
                KEY_CALENDAR_TITLE to calendarTitle,
                KEY_CALENDAR_URL to calendarUrl,
                KEY_DATE to date,
                KEY_ZONE_ID to zoneId,
                KEY_INITIAL_HOURS to initialHours
            )
        }
    }
}
