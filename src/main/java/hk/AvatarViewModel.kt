/*
 * Runs the avatar upload as a reducer loop. The screen dispatches SaveRequested, and saveEffect
 * turns it into Progress followed by Saved or Error. reduce then folds these actions into the
 * loading, error and finished flags the screen shows.
 */
package hk

import app.base.ReduxViewModel
import app.media.SourceInput
import app.profile.ProfileImageUploader
import app.rx2.SchedulerProvider
import app.util.FormatErrorText
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R

/**
 * Uploads the photo picked on the avatar screen as the user's profile image.
 */
class AvatarViewModel(
    schedulers: SchedulerProvider,
    private val uploadProfileImageUseCase: ProfileImageUploader
) : ReduxViewModel<AvatarViewModel.AvatarViewModelEvent, AvatarViewModel.Action>(schedulers) {

    sealed class Action {
        data class SaveRequested(val request: SourceInput) : Action()
        object Progress : Action()
        object Saved : Action()
        data class Error(val message: FormatErrorText) : Action()
    }

    data class AvatarViewModelEvent(
        val loading: Boolean = false,
        val error: FormatErrorText? = null,
        val finished: Boolean = false
    )

    /**
     * The upload is subscribed on this scheduler, off the caller's thread.
     */
    private val scheduler = schedulers.io2()

    override fun defaultState() = AvatarViewModelEvent()

    /**
     * switchMap drops an upload that is still running when a new request arrives. onErrorReturn
     * turns a failure into an Error action, so the effect stream stays alive for retries.
     * startWith emits Progress before the upload begins.
     */
    private val saveEffect: (Observable<Action>, () -> AvatarViewModelEvent) -> Observable<out Action> = { actions, _ ->
        actions.ofType<Action.SaveRequested>().switchMap { action ->
            uploadProfileImageUseCase.uploadImage(action.request)
                .andThen(Observable.just<Action>(Action.Saved))
                .onErrorReturn { Action.Error(errorText(it)) }
                .startWith(Action.Progress)
                .subscribeOn(scheduler)
        }
    }

    override fun getActionTransformers(): List<(Observable<Action>, () -> AvatarViewModelEvent) -> Observable<out Action>> =
        listOf(saveEffect)

    /**
     * Progress clears the previous error so a retry hides it, and Error leaves finished untouched.
     * SaveRequested changes nothing here because its work happens in saveEffect.
     */
    override fun reduce(state: AvatarViewModelEvent, action: Action): AvatarViewModelEvent = when (action) {
        is Action.Progress -> state.copy(loading = true, error = null)
        is Action.Saved -> state.copy(loading = false, error = null, finished = true)
        is Action.Error -> state.copy(loading = false, error = action.message)
        is Action.SaveRequested -> state
    }

    private fun errorText(error: Throwable): FormatErrorText {
        Logger.d(error, "Error while uploading the profile image")
        // Every failure is logged first. API errors with a code up to 500, such as 404, show the
        // server's message. A 503 or any unmatched error gets the generic text.
        return when {
            error is VersionNotSupportedError -> FormatErrorText.fromResource(R.string.error_version_not_supported, false)
            error is ResponseError.NetworkTimeout -> FormatErrorText.fromResource(R.string.error_network_timeout, true)
            error is ResponseError.Api && error.code <= 500 -> FormatErrorText.fromMessage(error.errorMessage, false)
            else -> FormatErrorText.generic()
        }
    }
}
