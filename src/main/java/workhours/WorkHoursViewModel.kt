/*
 * Runs the screen for changing one calendar day's work hours as a Redux-style view model. Each
 * dispatched action passes through reduce to produce a new State. Save actions are also picked up
 * by saveEffect, which submits the change and feeds back Progress, then Close or Error. onStart
 * dispatches Start so isDayOff and isValidRange are derived from the initial State.
 * NoConflictMapper maps the use case's Boolean result and ErrorMapper maps any failure, so the
 * save stream ends in an action instead of an error.
 */
package workhours

import app.base.ReduxViewModel
import app.calendar.model.CalendarWorkHoursChange
import app.calendar.model.TimeRange
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import io.reactivex.functions.Function
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import lv.chi.spendo.business.R.string as ErrorStrings
import schedule.workhours.ChangeWorkHoursUseCase
import workhours.WorkHoursViewModel.Action
import workhours.WorkHoursViewModel.State

class WorkHoursViewModel(
    schedulers: SchedulerProvider,
    private val changeWorkHoursUseCase: ChangeWorkHoursUseCase
) : ReduxViewModel<State, Action>(schedulers) {

    /**
     * isValidRange is true for a day off or for a range where isValid() holds; reduce recomputes
     * it on every edit, and an error resets it to false.
     */
    data class State(
        val calendarId: String,
        val date: LocalDate,
        val zoneId: ZoneId,
        val timeRange: TimeRange?,
        val error: FormatErrorText? = null,
        val loading: Boolean = false,
        val isDayOff: Boolean = false,
        val isValidRange: Boolean = false,
        val notifyParent: Boolean = false,
        val shouldCloseSelf: Boolean = false
    )

    /**
     * Start, Progress, Close and Error are produced inside this class, by onStart, the save effect
     * and the two mappers.
     */
    sealed class Action {
        data class DayOffClicked(val isDayOff: Boolean) : Action()
        data class RangeChanged(val range: TimeRange) : Action()
        data class Close(val notifyParent: Boolean) : Action()
        data class Error(val message: FormatErrorText) : Action()

        object Start : Action()
        object Save : Action()
        object Progress : Action()
    }

    override fun onStart() {
        dispatch(Action.Start)
    }

    // The scheduler is taken once, when the view model is created; each save request runs on it.
    private val saveEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions: Observable<Action>, state: () -> State ->
                actions.ofType(Action.Save::class.java)
                    .flatMap {
                        // State is read when each Save arrives, not when the effect is built, so
                        // the latest edits are submitted. On a day off, hours is sent as null even
                        // if a range was kept.
                        val currentState = state()
                        // Progress is emitted before the request's result, so reduce sets loading
                        // first and the mapped Close or Error clears it or closes the screen.
                        changeWorkHoursUseCase.submit(
                            CalendarWorkHoursChange(
                                calendarId = currentState.calendarId,
                                date = currentState.date,
                                zoneId = currentState.zoneId,
                                dayOff = currentState.isDayOff,
                                hours = if (currentState.isDayOff) null else currentState.timeRange
                            )
                        )
                            .toObservable()
                            .map(NoConflictMapper)
                            .onErrorReturn(ErrorMapper)
                            .startWith(Action.Progress)
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * saveEffect is the only transformer, so Save is the one action that starts work beyond
     * reduce.
     */
    override fun getActionTransformers() =
        listOf(saveEffect)

    /**
     * Every edit action resets loading and clears error. For example, RangeChanged with a valid
     * range gives isDayOff false and isValidRange true. Close only sets the two flags. Save falls
     * to else and leaves State unchanged, because the effect handles it.
     */
    override fun reduce(state: State, action: Action) =
        when (action) {
            is Action.Start -> state.copy(
                loading = false,
                isDayOff = (state.timeRange == null) || state.isDayOff,
                isValidRange = state.isDayOff || (state.timeRange?.isValid() ?: false)
            )
            is Action.Progress -> state.copy(loading = true)
            is Action.DayOffClicked -> state.copy(
                error = null,
                loading = false,
                isDayOff = action.isDayOff,
                isValidRange = action.isDayOff || (state.timeRange?.isValid() ?: false)
            )
            is Action.Error -> state.copy(
                error = action.message,
                loading = false,
                isValidRange = false
            )
            is Action.RangeChanged -> state.copy(
                timeRange = action.range,
                error = null,
                loading = false,
                isDayOff = false,
                isValidRange = action.range.isValid()
            )
            is Action.Close -> state.copy(notifyParent = action.notifyParent, shouldCloseSelf = true)
            else -> state
        }

    /**
     * Maps any failure to an Error action, so the save stream keeps running after a failed
     * request. For an Api error, code 503 is above 500 and gives the unknown error, while codes
     * 400 and 500 show the server's errorMessage as text.
     */
    private val ErrorMapper = Function<Throwable, Action> { error ->
        Logger.e(error, "Error while fetching company details")

        val apiErrorHandlers: Map<Int, (String) -> Action> = emptyMap()

        when (error) {
            is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_version_not_supported, false))
            is ResponseError.NoCompany -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_no_company, false))
            is ResponseError.NetworkTimeout -> Action.Error(FormatErrorText.fromResource(ErrorStrings.error_network_timeout, true))
            is ResponseError.Network -> Action.Error(FormatErrorText.unknownError())
            is ResponseError.Api -> {
                val action = apiErrorHandlers[error.code]?.invoke(error.errorMessage)
                    ?: if (error.code > 500) Action.Error(FormatErrorText.unknownError()) else null

                action ?: Action.Error(FormatErrorText.ofText(error.errorMessage, false))
            }
            !is ResponseError -> Action.Error(FormatErrorText.unknownError())
            else -> Action.Error(FormatErrorText.unknownError())
        }
    }

    /**
     * true means no conflict and closes the screen with notifyParent set. false gives a conflict
     * error, which also sets isValidRange to false until the day off or range is edited again.
     */
    private val NoConflictMapper = Function<Boolean, Action> { noConflict ->
        if (noConflict) {
            Action.Close(true)
        } else {
            Logger.e("Cannot change hours due to conflict")
            Action.Error(FormatErrorText.ofResource(R.string.work_hour_change_error_conflict))
        }
    }
}
