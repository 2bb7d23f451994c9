/*
 * Gets the session token, sends the trimmed email to the API and saves the returned user locally;
 * any failing step fails the Completable and skips later steps.
 */
package app.profile

import app.api.ApiService
import app.session.SessionManager
import app.user2.UserStorage
import io.reactivex.Completable

class EmailUpdater(
    private val apiService: ApiService,
    private val sessionService: SessionManager,
    private val userStore: UserStorage
) {

    fun changeEmail(email: String): Completable = sessionService.getTokenSingle().flatMap { bearer ->
        apiService.updateUserEmail(bearer, email.trim())
    }.flatMapCompletable { user ->
        userStore.setUser(user)
    }
}
