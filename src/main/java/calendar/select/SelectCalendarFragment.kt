/*
 * Shows a bottom sheet of calendars from a store, filters them by a search query, and hands the
 * tapped calendar to the host before closing. Arguments written by newInstance seed the store's
 * initial state in onCreate. Each emitted state updates a flag and the adapter's list. While the
 * sheet is started, query edits become debounced Filter actions and a fetch is dispatched. The
 * host must implement OnCalendarSelectedListener, or attaching fails.
 */
package calendar.select

import android.content.Context
import android.os.Bundle
import android.view.View
import app.base.BindingBottomSheet as BaseBindingFragment
import app.databinding2.ToolbarListBinding
import app.ui.util.cornerRadiusFor
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.android.material.appbar.AppBarLayout
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.rx.toFlowable
import ui.decoration.DividerDecoration
import app.ui2.KeyboardHelper
import java.util.concurrent.TimeUnit

internal class SelectCalendarFragment : BaseBindingFragment<ToolbarListBinding>(),
    OnCalendarSelectedListener, AppBarLayout.OnOffsetChangedListener {

  companion object {
    /**
     * These keys must match the ones read back in onCreate. A null type or service id is stored
     * and read back as null.
     */
    fun newInstance(
        type: BookingMode? = null,
        serviceId: String? = null,
        isObligatory: Boolean = false
    ): SelectCalendarFragment {
      return SelectCalendarFragment().apply {
        arguments = Bundle().apply {
          putBoolean("is_obligatory", isObligatory)
          putString("service_id", serviceId)
          putSerializable("calendar_type", type)
        }
      }
    }
  }

  override val layoutId: Int = R.layout.select_calendar_fragment

  private fun onNavigationClicked(view: View) {
    dismissAllowingStateLoss()
  }

  private lateinit var calendarSelectedListener: OnCalendarSelectedListener

  class UiState {
    val calendars = ObservableBoolean()
    val query = ObservableField<String>()
  }

  private val uiState = UiState()

  /**
   * The fragment itself is the row listener, so taps arrive in onCalendarSelected.
   */
  private val adapter = CalendarListAdapter(this)

  private val viewModel: CalendarSelectStore by viewModel()

  private fun applyState(state: CalendarSelectStore.State) {
    uiState.calendars.set(state.loading)
    adapter.submitList(state.filteredCalendars)
  }

  private fun onQueryChanged(query: ObservableField<String>) {
    // A null query is sent as an empty filter.
    viewModel.dispatch(CalendarSelectStore.CalendarSelectAction.Filter(query.get() ?: ""))
  }

  override fun onViewBound(binding: ToolbarListBinding, savedInstanceState: Bundle?) {
    binding.presenter = uiState
    binding.toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
    binding.list.adapter = adapter
    binding.list.addItemDecoration(DividerDecoration.createDivider(requireContext()))
    binding.appBar.addOnOffsetChangedListener(this)
  }

  /**
   * Forwards the item to the host listener resolved in onAttach, then closes the sheet.
   */
  override fun onCalendarSelected(calendar: CalendarListItem) {
    calendarSelectedListener.onCalendarSelected(calendar)
    dismiss()
  }

  override fun onBeforeUnbind(binding: ToolbarListBinding) {
    binding.appBar.removeOnOffsetChangedListener(this)
    // The adapter is a fragment field that outlives the view, so it is detached here, along with
    // the offset listener.
    binding.list.adapter = null
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A parent fragment takes precedence over the activity as the callback.
    val callback = parentFragment ?: activity
    calendarSelectedListener = callback as? OnCalendarSelectedListener
    ?: throw ClassCastException("$callback must implement ${OnCalendarSelectedListener::class}")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val themeResId = R.style.BusinessTheme
    setStyle(1, themeResId)
    val serviceId = requireArguments().getString("service_id")
    val isObligatory = requireArguments().getBoolean("is_obligatory", false)
    val calendarType = requireArguments().getSerializable("calendar_type") as? BookingMode
    disposeOnDestroy(
        viewModel.reduxStore {
          CalendarSelectStore.State(serviceId, isObligatory, calendarType)
        }.subscribe { applyState(it) }
    )
  }

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    // Elevation follows a value computed from the scroll range and the current offset. Nothing
    // happens once the binding is gone.
    binding?.appBar?.let {
      val radius = cornerRadiusFor(appBarLayout.totalScrollRange, verticalOffset, resources)
      it.elevation = radius
    }
  }

  override fun onStart() {
    super.onStart()
    // Skips the first emission and waits 300 ms after the last change, so typing "abc" quickly
    // yields a single Filter("abc"). The subscription ends at onStop.
    bindUntilStop(
        uiState.query
            .toFlowable()
            .skip(1L)
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribe { onQueryChanged(it) }
    )
    // The fetch runs on every start, so returning to the sheet reloads the calendars.
    viewModel.dispatch(CalendarSelectStore.CalendarSelectAction.FetchAction)
  }

  override fun onStop() {
    super.onStop()
    KeyboardHelper.hideKeyboard(requireActivity())
  }
}
