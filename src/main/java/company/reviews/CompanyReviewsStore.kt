/*
 * Turns a Loading action into a review fetch and folds the outcome into screen state. The effects
 * function reacts only to Loading. It runs the use case on the io2 scheduler and emits Progress
 * first, then exactly one Reviews or Error action, so a failed load still ends with a value rather
 * than an error signal. Because of switchMap, a new Loading discards the output of any load still
 * running. reduce maps each emitted action onto a copy of State.
 */
package company.reviews

import app.base.ReduxViewModel
import logging.Logger
import lv.chi.spendo.business.R.string as ErrorStrings
import app.review.ReviewListItem
import app.review.ReviewMapper
import app.rx.withDefaultAnimationDelay
import app.rx2.SchedulerProvider
import app.usecase.LoadCompanyReviewsUseCase
import app.util.FormatErrorText
import io.reactivex.Observable
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError

class CompanyReviewsStore(
    schedulers: SchedulerProvider,
    private val loadCompanyReviewsUseCase: LoadCompanyReviewsUseCase,
    private val reviewCardMapper: ReviewMapper
) : ReduxViewModel<CompanyReviewsStore.State, CompanyReviewsStore.Action>(schedulers) {

    /**
     * Loading only starts the effect, and reduce leaves State unchanged for it, so loading becomes
     * true only when the effect's Progress action arrives.
     */
    sealed class Action {
        object Progress : Action()
        object Loading : Action()
        data class Error(val message: FormatErrorText) : Action()
        data class Reviews(val reviews: List<ReviewListItem>) : Action()
    }

    /**
     * Error keeps reviews as they were, so an earlier list stays in State next to the error
     * message. Progress and Reviews both clear error.
     */
    data class State(
        val loading: Boolean = false,
        val reviews: List<ReviewListItem> = emptyList(),
        val error: FormatErrorText? = null
    )

    // The scheduler is taken once, when the store is created.
    private val effects: (Observable<Action>, () -> State) -> Observable<out Action> =
        this.schedulers.io2().let { scheduler ->
            { actions: Observable<Action>, getState: () -> State ->
                actions.ofType(Action.Loading::class.java).switchMap { _ ->
                    getState()
                    // Each emission is sorted by date, highest first, and mapped to list items.
                    // The onErrorReturn branch below turns any failure into an Error action
                    // instead of ending the stream with onError.
                    loadCompanyReviewsUseCase.loadReviews()
                        .withDefaultAnimationDelay()
                        .toObservable()
                        .map<Action> { reviews ->
                            reviews.sortedByDescending { it.date }
                                .map { reviewCardMapper.toListItem(it) }
                                .let { Action.Reviews(it) }
                        }
                        .onErrorReturn { error ->
                            Logger.d(error, "Error while fetching reviews")
                            val errorHandlers = emptyMap<Int, (String?) -> Action>()
                            // Checked in order: a version error gets its own message,
                            // ResponseError subtypes are matched next, and any other throwable
                            // gets the generic text.
                            when {
                                error is VersionNotSupportedError ->
                                    Action.Error(FormatErrorText.factory.fromResource(ErrorStrings.error_version_not_supported, false))

                                error is ResponseError -> when {
                                    error is ResponseError.NetworkTimeout ->
                                        Action.Error(FormatErrorText.factory.fromResource(ErrorStrings.error_network_timeout, true))

                                    error is ResponseError.Api -> {
                                        val handler = errorHandlers[error.code]

                                        handler?.invoke(error.errorMessage)
                                            ?: if (error.code > 500)
                                                // Only codes above 500 get the generic text. A 503
                                                // gets it, while 500 itself or a 404 shows the
                                                // server's errorMessage.
                                                Action.Error(FormatErrorText.factory.generic())
                                            else
                                                Action.Error(FormatErrorText.factory.fromMessage(error.errorMessage, false))
                                    }

                                    error is ResponseError.NoCompany ->
                                        Action.Error(FormatErrorText.factory.fromResource(ErrorStrings.error_no_company, false))

                                    // Network failures and unlisted ResponseError subtypes get the
                                    // same generic text as unknown errors.
                                    error is ResponseError.Network -> Action.Error(FormatErrorText.factory.generic())

                                    else -> Action.Error(FormatErrorText.factory.generic())
                                }

                                else -> Action.Error(FormatErrorText.factory.generic())
                            }
                        }
                        .startWith(Action.Progress)
                        .subscribeOn(scheduler)
                }
            }
        }

    /**
     * effects is the only transformer, so Loading is the only action that triggers any work.
     */
    override fun getActionTransformers(): List<(Observable<Action>, () -> State) -> Observable<out Action>> =
        listOf(effects)

    override fun defaultState(): State = State()

    override fun reduce(state: State, action: Action): State = when (action) {
        Action.Progress -> state.copy(loading = true, error = null)
        is Action.Error -> state.copy(loading = false, error = action.message)
        is Action.Reviews -> state.copy(
            loading = false,
            reviews = action.reviews,
            error = null
        )

        else -> state
    }
}
