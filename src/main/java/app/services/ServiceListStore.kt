package app.services

import app.base.ReduxViewModel
import app.calendar.SearchRepository
import app.errors.ErrorStrings
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import ef.o_2
import kf.f_2
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import vw.a_2

internal class ServiceListStore(
    schedulers: SchedulerProvider,
    private val getServicesUseCase: SearchRepository,
    private val serviceListItemMapper: ServiceListItemMapper
) : ReduxViewModel<ServiceListStore.State, ServiceListStore.Action>(schedulers) {

    sealed class Action {
        object LoadServices : Action()
        data class Filter(val query: String) : Action()
        data class Services(
            val allServices: List<ServiceListItem>,
            val filteredServices: List<ServiceListItem>
        ) : Action()
        data class Error(val message: FormatErrorText) : Action()
    }

    data class State(
        val calendarId: String,
        val allServices: List<ServiceListItem> = listOf(),
        val filteredServices: List<ServiceListItem> = listOf(),
        val error: FormatErrorText? = null,
        val loading: Boolean = false
    )

    private val loadScheduler = schedulers.io2()
    private val filterScheduler = schedulers.io2()

    /**
     * Each service is mapped once, and the same list is sent as both the full and the filtered
     * list, so a reload drops any active filter.
     */
    private val loadEpic: (o_2<Action>, () -> State) -> o_2<out Action> = { actions, state ->
        actions.D(Action.LoadServices::class.java).Q {
            getServicesUseCase(state().calendarId)
                .p { services ->
                    val mapped = services.map { serviceListItemMapper.map(it) }
                    Action.Services(
                        mapped,
                        mapped
                    ) as Action
                }
                .y()
                .E(ErrorMapper)
                .P(loadScheduler)
        }
    }

    private val filterEpic: (o_2<Action>, () -> State) -> o_2<out Action> = { actions, state ->
        actions.D(Action.Filter::class.java).Q { filterAction ->
            val currentState = state()
            // The filter reads the latest state and always searches allServices rather than
            // filteredServices, so a shorter query widens the results again. An empty query
            // matches every title.
            val filtered = currentState.allServices.filter {
                it.title.contains(filterAction.query, ignoreCase = true)
            }
            o_2.y(
                Action.Services(
                    currentState.allServices,
                    filtered
                ) as Action
            ).P(filterScheduler)
        }
    }

    override val actionTransformers: List<(o_2<Action>, () -> State) -> o_2<out Action>>
        get() = listOf(loadEpic, filterEpic)

    /**
     * Only Error and Services change state. LoadServices and Filter return it unchanged, so
     * loading is never set to true here.
     */
    override fun reducer(state: State, action: Action): State {
        var newState = state
        if (action is Action.Error) {
            // The previous lists are kept, so earlier results stay visible while the error is
            // shown.
            newState = state.copy(error = action.message, loading = false)
        } else if (action is Action.Services) {
            // A successful result clears any earlier error.
            newState = state.copy(
                allServices = action.allServices,
                filteredServices = action.filteredServices,
                error = null,
                loading = false
            )
        }
        return newState
    }

    private object ErrorMapper : f_2<Throwable, Action> {
        override fun apply(t: Throwable): Action {
            a_2.d(t, "Error while fetching services.")
            // Handlers for specific API error codes; none are registered.
            val errors = emptyMap<Int, (String?) -> Action?>()
            return when (t) {
                is VersionNotSupportedError -> Action.Error(
                    FormatErrorText.factory.fromResource(
                        ErrorStrings.obsolete_version,
                        false
                    )
                )
                is ResponseError -> when (t) {
                    is ResponseError.NetworkTimeout -> Action.Error(
                        FormatErrorText.factory.fromResource(
                            ErrorStrings.error_failed_request,
                            true
                        )
                    )
                    // Server-side failures get the generic error, others show the API message.
                    is ResponseError.Api -> errors[t.code]?.invoke(t.errorMessage)
                        ?: (if (t.code.toInt() > 500) Action.Error(FormatErrorText.factory.generic()) else null)
                        ?: Action.Error(
                            FormatErrorText.factory.fromMessage(
                                t.errorMessage,
                                false
                            )
                        )
                    is ResponseError.NoCompany -> Action.Error(
                        FormatErrorText.factory.fromResource(
                            ErrorStrings.there_another_device_associated_with_user_calendar,
                            false
                        )
                    )
                    is ResponseError.Network -> Action.Error(FormatErrorText.factory.generic())
                    else -> Action.Error(FormatErrorText.factory.generic())
                }
                else -> Action.Error(FormatErrorText.factory.generic())
            }
        }
    }
}
