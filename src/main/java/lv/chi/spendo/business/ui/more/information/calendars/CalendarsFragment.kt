/*
 * Lists the company's calendars with a debounced search, a progress indicator and errors that can
 * be retried, all driven by CompanyDetailsStore. onCreate builds the adapter and subscribes to the
 * store's optional state, and onViewBound attaches the adapter and the app bar listener. onStart
 * dispatches LoadCalendars and forwards search text as FilterCalendars actions until onStop. Each
 * emission replaces the list with filteredCalendars, so the filtering happens in the store.
 */
package lv.chi.spendo.business.ui.more.information.calendars

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import calendar.select.CalendarListAdapter
import calendar.select.OnCalendarSelectedListener
import com.google.android.material.appbar.AppBarLayout
import company.details.CompanyDetailsStore
import company.details.CompanyDetailsStore.Action as CompanyDetailsAction
import company.details.CompanyDetailsStore.State as CompanyDetailsState
import app.databinding2.CalendarsBinding
import ui.decoration.DividerDecoration
import app.ui2.KeyboardHelper as InputMethods
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.rx.toFlowable
import app.ui.util.cornerRadiusFor
import java.util.concurrent.TimeUnit

class CalendarsFragment: BindingFragment<CalendarsBinding>(), AppBarLayout.OnOffsetChangedListener {

    override val layoutResId: Int get() {
        return R.layout.calendars_fragment
    }

    override fun onViewBound(binding: CalendarsBinding, savedState: Bundle?) {
        binding.viewModel = uiState
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.title = getString(R.string.company_calendars)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerDecoration.createDivider(requireContext()))
        binding.appBar.addOnOffsetChangedListener(this)
    }

    private val viewModel: CompanyDetailsStore by viewModel()
    /**
     * This is assigned in onCreate, which runs before the view exists, so it is ready when
     * onViewBound attaches it.
     */
    private lateinit var adapter: CalendarListAdapter
    private val uiState = CalendarsUiState()

    private fun onOptionalStateChanged(state: CompanyDetailsState) {
        adapter.submitList(state.filteredCalendars)
        uiState.progressVisible.set(state.loading)
        // A non-null error shows a snackbar whose action replays the store's last action, so a
        // failed LoadCalendars is dispatched again.
        state.error?.let { error ->
            showErrorSnackBar(error) {
                viewModel.replayLastAction()
            }
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        adapter = CalendarListAdapter(object: OnCalendarSelectedListener {
            override fun onCalendarSelected(calendar: CalendarListItem) {
                // Calendars are only listed here; selecting one does nothing.
            }
        })

        viewModel.optionalState().subscribe(::onOptionalStateChanged).bindUntilDestroy()
    }

    override fun onDestroyView() {
        // This pairs with the registration in onViewBound, so the app bar stops calling back into
        // this fragment once its view is gone.
        binding?.appBar?.removeOnOffsetChangedListener(this)
        super.onDestroyView()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Elevation is recomputed from the scroll range and the current offset on every offset
        // change, and the update is skipped when no view is bound.
        bindingOrNull?.appBar?.let { view ->
            view.elevation = cornerRadiusFor(
                appBarLayout.totalScrollRange,
                verticalOffset,
                resources
            )
        }
    }

    private fun onSearchQueryChanged(text: ObservableField<String>) {
        viewModel.dispatch(CompanyDetailsAction.FilterCalendars(text.get() ?: ""))
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "IndoCalendars")
    }

    override fun onStart() {
        super.onStart()
        viewModel.dispatch(CompanyDetailsAction.LoadCalendars)
        // Typing "w", "wo" and "wor" within 300 ms gives a single FilterCalendars("wor"). The
        // subscription ends at onStop and is rebuilt on the next onStart, along with a new
        // LoadCalendars.
        uiState.query.toFlowable().debounce(300, TimeUnit.MILLISECONDS)
            .subscribe(::onSearchQueryChanged)
            .bindUntilStop()
    }

    override fun onStop() {
        super.onStop()
        InputMethods.hideKeyboard(requireActivity())
    }

    class CalendarsUiState {
        val progressVisible = ObservableBoolean()
        /**
         * The search text stays null until it is set, and onSearchQueryChanged sends a null as an
         * empty filter.
         */
        val query = ObservableField<String>()
    }

    companion object
}
