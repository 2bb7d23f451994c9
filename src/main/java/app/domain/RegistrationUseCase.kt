/*
 * Turns the feed filter picked as a guest into one sign-up call, so registration completes or
 * fails exactly as the session manager's sign-up does.
 */
package app.domain

import app.session.SessionManager
import config2.GuestFeedPreferences
import io.reactivex.Completable
import lv.chi.domain.model.feed.GenderFilter

/**
 * Signs a new user up with the verified code, carrying over the feed preference chosen as a guest.
 */
class RegistrationUseCase(
    private val sessionManager: SessionManager,
    private val guestFeedPreferences: GuestFeedPreferences
) {
    /**
     * Each value the guest feed source emits starts a sign-up; when no choice was stored, the Both
     * filter's label is sent instead.
     */
    operator fun invoke(phoneCode: String, phoneNumber: String, code: String, firstName: String, lastName: String): Completable =
        guestFeedPreferences.observeGuestFeed().flatMapCompletable { feed ->
            sessionManager.signUp(phoneCode, phoneNumber, code, firstName, lastName, feed.getOrNull() ?: GenderFilter.Both.label)
        }
}
