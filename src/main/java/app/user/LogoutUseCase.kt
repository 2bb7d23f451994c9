/*
 * Logs out by chaining three steps in order: end the session, clear local preferences, then clean
 * up the database. An error in any step stops the later ones.
 */
package app.user

import app.prefs.LocalPrefs
import app.session.SessionManager
import io.reactivex.Completable
import lv.chi.business_data.db.BusinessDB

class LogoutUseCase(
    private val sessionService: SessionManager,
    private val localPrefsStore: LocalPrefs,
    private val db: BusinessDB
) {
    fun logout(): Completable =
        sessionService.logout()
            .andThen(localPrefsStore.clear())
            .andThen(BusinessDB.cleanup(db))
}
