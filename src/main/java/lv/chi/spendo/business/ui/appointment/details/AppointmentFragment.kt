/*
 * Shows one reservation's details screen. Taps and menu items in the view are turned into actions
 * dispatched to AppointmentDetailsViewModel, and a state subscription made in onCreate routes each
 * emitted state. A state with a destination opens a screen or dialog, and every destination except
 * Back then dispatches ClearError. Any other state is drawn into the UiState observables that data
 * binding reads. The schedule preview is set up only after a layout pass, and tapped review photos
 * open a gallery at most once per resume.
 */
package lv.chi.spendo.business.ui.appointment.details

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.appointment.details.AppointmentDetailsCardData
import app.appointment.details.AppointmentFragmentArgs
import app.base.BindingFragment
import app.calendar.model.CalendarShortInfo
import app.calendar.model.ScheduleItem
import app.calendar.model.TimeRange
import com.google.android.flexbox.FlexboxLayoutManager
import app.util.FormatText
import app.util.RelativeTimeFormatter
import app.databinding2.AppointmentFragmentBinding
import ui.decoration.PaddingDecoration
import io.PaymentOptionDialog
import app.ui2.KeyboardHelper
import lv.chi.common.ui.gallery.PhotoGalleryActivity
import lv.chi.schedule.ScheduleView
import lv.chi.spendo.business.R
import app.util.DialogHelper
import app.navigation.NavDestination
import app.navigation.NavigationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import app.mapper.toRedeemActionWithCode
import api.checkout.ReservationStatus
import appointment.ui.AppointmentUpdateMapper
import app.review.ReviewViewData
import app.review.model.ReviewStatus
import app.review.images.ImageClickListener
import app.review.images.ImageItem
import app.review.images.ReviewImagesAdapter
import app.navigation.AppNavigator
import ao.ColumnData
import scope.select.ScopeSelectFragment
import app.reservation3.toUpdateParams

class AppointmentFragment : BindingFragment<AppointmentFragmentBinding>(),
    ScopeSelectFragment.ScopeSelectListener, PaymentOptionDialog.PaymentOptionListener,
    ImageClickListener, NavigationListener {

    override val layoutResId: Int = R.layout.appointment_fragment
    /**
     * Despite the name, this holds the navigation arguments; its reservationId seeds the initial
     * state, picks which schedule item to scroll to and identifies the reservation when rejecting.
     */
    private val viewModel by navArgs<AppointmentFragmentArgs>()
    private val actions by viewModel<AppointmentDetailsViewModel>()
    private val timeProvider by inject<RelativeTimeFormatter>()

    private val uiState = UiState()
    private val adapter = ReviewImagesAdapter(this)
    /**
     * Stops repeated taps from opening the gallery more than once; onResume clears it, so photos
     * can be opened again after returning from the gallery.
     */
    private var reviewPhotoOpened: Boolean = false

    override fun onViewBound(binding: AppointmentFragmentBinding, savedInstanceState: Bundle?) {
        binding.setPresenter(uiState)
        binding.toolbar.apply {
            setupWithNavController(findNavController())
            title = ""
            setOnMenuItemClickListener {
                // Returns true only for the edit item, so any other menu item is left to default
                // handling.
                when (it.itemId) {
                    R.id.action_edit -> {
                        actions.dispatch(AppointmentDetailsViewModel.Action.OpenEdit)
                        true
                    }
                    else -> false
                }
            }
        }
        binding.calendarButton.root.setOnClickListener {
            sharedViewModel.logEvent("appointment_calendar_clicked")
        }
        binding.reservationIdView.setOnClickListener {
            actions.dispatch(
                AppointmentDetailsViewModel.Action.ConfirmAction(
                    uiState.reservationId.get()
                )
            )
        }
        binding.actionView.setOnClickListener {
            actions.dispatch(AppointmentDetailsViewModel.Action.CancelTime)
        }
        // LayoutTransition leaves CHANGING off by default; turning it on makes contentLayout
        // animate size changes of children whose content changes, not only children that appear or
        // disappear.
        binding.contentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        val space = resources.getDimensionPixelSize(R.dimen.spacing_small)
        // FlexboxLayoutManager wraps the review thumbnails into rows, and the two decorations add
        // the small spacing on both axes between them.
        binding.recyclerView.apply {
            addItemDecoration(PaddingDecoration.createHorizontal(space))
            addItemDecoration(PaddingDecoration.createVertical(space))
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = this@AppointmentFragment.adapter
        }
    }

    /**
     * The subscription lives from onCreate until destroy, longer than the view, so every view
     * access inside it goes through bindingOrNull. The observeState lambda supplies the starting
     * state, built from the reservation id in the navigation arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actions.observeState {
            AppointmentDetailsViewModel.State(
                reservationId = viewModel.reservationId
            )
        }.subscribe {
            when (it.destination) {
                AppointmentDetailsViewModel.Destination.Edit -> openUpdate(it)
                AppointmentDetailsViewModel.Destination.Checkout -> openCheckout(it)
                AppointmentDetailsViewModel.Destination.RejectReason -> shareReservation()
                AppointmentDetailsViewModel.Destination.RejectScope -> showScopeSelect()
                AppointmentDetailsViewModel.Destination.FinishActionDialog -> showPaymentOption(it)
                AppointmentDetailsViewModel.Destination.Back -> back()
                else -> it.details?.let { details ->
                    uiState.details.set(details)
                    bindingOrNull?.toolbar?.setTitle(details.toolbarTitle.resolve(requireContext()))

                    val timeRange = details.serviceInfo.workHours
                    val calendar = details.serviceInfo.calendar
                    val schedule = details.serviceInfo.schedulePreview
                    val startDate = details.startDate.toLocalDate()
                    // The schedule preview needs work hours, a calendar and preview items
                    // together; if any of them is null, the preview is not configured.
                    if (timeRange != null && calendar != null && schedule != null) {
                        scheduleCalendar(
                            timeRange,
                            calendar,
                            schedule,
                            startDate
                        )
                    }

                    uiState.statusBadge.set(details.promoCode?.toRedeemActionWithCode() ?: FormatText.EMPTY)
                    // A review is shown only when the review is Approved and the reservation is
                    // Reviewed. When that fails, the adapter and gallery are not cleared, so
                    // earlier items stay.
                    val review = details.review?.takeIf { review ->
                        review.status == ReviewStatus.Approved &&
                                details.status == ReservationStatus.Reviewed
                    }
                    if (review != null) {
                        val reviewId = review.id
                        // A missing image URL becomes an empty string, and each item carries the
                        // review id, which is passed back to onPhotoClicked.
                        adapter.setItems(review.images.map { ImageItem(it.url ?: "", it.id, reviewId) })
                        uiState.gallery.set(review)
                    }
                    updateEditVisibility(details.isEditable)

                    // Listeners are set again on every details emission, so each one captures the
                    // latest details instead of the first loaded copy.
                    bindingOrNull?.clientView?.setOnClickListener {
                        sharedViewModel.logEvent("appointment_client_clicked")
                        details.clientInfo?.id?.let { id ->
                            navigate(AppNavigator.clientProfile(id))
                        }
                    }
                    bindingOrNull?.slotEdit?.titleView?.setOnClickListener {
                        DialogHelper.openExport(details.exportData, requireContext())
                    }
                }
            }
            // Runs for every emission, destination states included, so checkoutVisible always
            // follows the loading flag. An error shows a snackbar whose action calls retry.
            uiState.checkoutVisible.set(it.loading)
            it.error?.let { error ->
                showErrorSnackBar(error) { actions.retry() }
            }
        }.bindUntilDestroy()
    }

    /**
     * Refresh is dispatched on every resume, so returning from edit, checkout or reject screens
     * reloads the reservation.
     */
    override fun onResume() {
        super.onResume()
        reviewPhotoOpened = false
        sharedViewModel.logScreen(requireActivity(), "Appointment")
        actions.dispatch(AppointmentDetailsViewModel.Action.Refresh)
    }

    override fun onStop() {
        super.onStop()
        KeyboardHelper.hide(requireActivity())
    }

    /**
     * The adapter is a fragment field that outlives the view; detaching it here keeps it from
     * staying attached to a RecyclerView that is being thrown away.
     */
    override fun onBeforeUnbind(binding: AppointmentFragmentBinding) {
        binding.recyclerView.adapter = null
    }

    override fun back() {
        navigationListener.back()
    }

    override fun navigate(destination: NavDestination) {
        navigationListener.navigate(destination)
    }

    override fun openLink(link: String) { navigationListener.openLink(link) }

    override fun openReservation(reservationId: String) {
        navigate(AppNavigator.checkout(reservationId, false, true))
        actions.dispatch(AppointmentDetailsViewModel.Action.ClearError)
    }

    /**
     * Only the first tap after a resume opens the gallery and logs the event; later taps do
     * nothing until onResume clears the flag.
     */
    override fun onPhotoClicked(view: View, photoId: String, reviewId: String) {
        if (!reviewPhotoOpened) {
            reviewPhotoOpened = true
            openPhotoGallery(view, photoId)
            sharedViewModel.logEvent("appointment_review_photo_clicked")
        }
    }

    /**
     * The reservationId argument is not used; the view model finishes the reservation it already
     * holds.
     */
    override fun openRating(reservationId: String) {
        actions.dispatch(AppointmentDetailsViewModel.Action.FinishReservation)
    }

    /**
     * Only the All option sends true; every other option sends false.
     */
    override fun onScopeSelected(scope: ScopeSelectFragment.ScopeOption) {
        actions.dispatch(
            AppointmentDetailsViewModel.Action.RejectScoped(
                scope == ScopeSelectFragment.ScopeOption.All
            )
        )
    }

    private fun showPaymentOption(state: AppointmentDetailsViewModel.State) {
        PaymentOptionDialog.newInstance(state.reservationId).show(childFragmentManager, "payment_option")
        actions.dispatch(AppointmentDetailsViewModel.Action.ClearError)
    }

    /**
     * The start position is the index of the tapped photo. For example, with images a, b, c and a
     * tap on b, the position is 1. If the id is not found it is -1, and with no review or images
     * nothing opens.
     */
    private fun openPhotoGallery(view: View, id: String) {
        val review = uiState.gallery.get()
        val position = review?.images?.indexOfFirst { it.id  == id } ?: -1
        val images = review?.images ?: return
        PhotoGalleryActivity.start(requireActivity(), view, images, position)
    }

    private fun showScopeSelect() {
        ScopeSelectFragment().show(childFragmentManager, "scope_select")
        actions.dispatch(AppointmentDetailsViewModel.Action.ClearError)
    }

    /**
     * Time reservations build params with the State.toUpdateParams extension, and others use
     * AppointmentUpdateMapper. If either returns null there is no navigation, but ClearError is
     * still dispatched.
     */
    private fun openUpdate(state: AppointmentDetailsViewModel.State) {
        val navDestination = if (state.details?.isTimeReservation == true) {
            state.toUpdateParams()?.let { params ->
                AppNavigator.editTimeReservation(params)
            }
        } else {
            AppointmentUpdateMapper.toUpdateParams(state)?.let { params ->
                AppNavigator.editAppointment(params)
            }
        }
        if (navDestination != null) {
            navigate(navDestination)
        }
        actions.dispatch(AppointmentDetailsViewModel.Action.ClearError)
    }

    private fun openCheckout(state: AppointmentDetailsViewModel.State) {
        navigate(AppNavigator.checkoutWithRedirect(state.reservationId, state.cancelled))
        actions.dispatch(AppointmentDetailsViewModel.Action.ClearError)
    }

    /**
     * Reads details from uiState, so if no details have been drawn yet nothing opens, and only
     * ClearError is dispatched. The time is resolved to text with the current context before
     * navigating.
     */
    private fun shareReservation() {
        val details = uiState.details.get()
        if (details != null) {
            val time = details.serviceInfo.time.resolve(requireContext())
            navigate(
                AppNavigator.rejectAppointment(
                    id = viewModel.reservationId,
                    date = details.serviceInfo.date,
                    time = time,
                    clientFee = details.feeLabel
                )
            )
        }
        actions.dispatch(AppointmentDetailsViewModel.Action.ClearError)
    }

    /**
     * The safe calls cover both a missing binding and an edit item that is not in the menu.
     */
    private fun updateEditVisibility(visible: Boolean) {
        bindingOrNull?.toolbar?.menu?.findItem(R.id.action_edit)?.isVisible = visible
    }

    /**
     * Configuring and scrolling are deferred to the next global layout, once scheduleView has been
     * laid out. The listener removes itself before doing anything, so it runs once, and it quits
     * if the binding is already gone.
     */
    private fun scheduleCalendar(timeRange: TimeRange, calendar: CalendarShortInfo, items: List<ScheduleItem>, date: LocalDate) {
        bindingOrNull?.scheduleView?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    fun removeListener() {
                        bindingOrNull?.scheduleView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                    val scheduleView = bindingOrNull?.scheduleView ?: return removeListener()
                    removeListener()
                    scheduleView.configureSchedule(
                        timeRange, calendar, items, date
                    )
                    // Scroll the schedule to this reservation's slot
                    items.find { it.id == viewModel.reservationId }?.time?.from?.let { from ->
                        from.minusMinutes(60)?.let { scheduleView.scrollToTime(it) }
                    }
                }
            }
        )
    }

    /**
     * Sets a read-only schedule with a single column for the given calendar, whose items are keyed
     * by that calendar's id. The current-time indicator is shown only when the date is today.
     */
    private fun ScheduleView.configureSchedule(timeRange: TimeRange, shortCalendar: CalendarShortInfo, items: List<ScheduleItem>, date: LocalDate) {
        setViewOnlyMode(true)
        setupCurrentTimeIndicator(timeProvider.isSameDayAsNow(date))
        setupColumns(listOf(shortCalendar))
        setDate(date, mapOf(
            shortCalendar.id to ColumnData(timeRange, items)
        ))
    }

    /**
     * Observable state handed to the layout through setPresenter. Setting any field updates the
     * bound views.
     */
    class UiState {
        val reservationId = ObservableField<String?>()
        val details = ObservableField<AppointmentDetailsCardData?>()
        val checkoutVisible = ObservableBoolean()
        val statusBadge = ObservableField<FormatText>()
        val gallery = ObservableField<ReviewViewData?>()
    }
}
