/*
 * Holds a single alert count in a relay that screens observe on the main thread. Every refresh
 * path cancels the fetch in flight and starts a new one on the io scheduler, and clear resets the
 * count to zero.
 */
package account

import app.api.ApiService
import app.rx2.SchedulerProvider
import app.session.SessionManager
import app.user2.UserStorage
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import timber.log.Timber

/**
 * Tracks the company's actionable counts (pending requests and unfinished reservations and slots)
 * shown as the alerts tab badge.
 */
class AccountRepository(
    private val schedulerProvider: SchedulerProvider,
    private val authApi: ApiService,
    private val sessionManager: SessionManager,
    private val userStorage: UserStorage
) {
    /**
     * Starts at 0, so observers get a value at once; a failed fetch is only logged and leaves the
     * last count in place.
     */
    private val alertCount = BehaviorRelay.createDefault(0)
    private var request: Disposable = Disposables.disposed()

    fun observeAlertCount(): Observable<Int> = alertCount.distinctUntilChanged().observeOn(schedulerProvider.main())

    fun refresh() = refreshAlerts()

    fun refreshAlerts() {
        // Cancelling first keeps a slower, earlier response from overwriting a newer count.
        request.dispose()
        request = Single.zip(sessionManager.getTokenSingle(), userStorage.observeCompanyId(), { token, companyId -> token to companyId.getOrNull() })
            .flatMap { (token, companyId) ->
                if (companyId == null) Single.just(0)
                else authApi.getActionableStats(token, companyId).map {
                    // Example: 2 pending requests, 1 unfinished reservation and 3 unfinished slots
                    // give 6; with no company id the result is 0 and no call is made.
                    it.reservations.pendingRequests + it.reservations.notFinished + it.slots.notFinished
                }
            }
            .subscribeOn(schedulerProvider.io())
            .subscribe(alertCount::accept, Timber::e)
    }

    fun onReservationsLoaded() = refreshAlerts()

    fun onReservationUpdated() = refreshAlerts()

    fun clear() {
        request.dispose()
        alertCount.accept(0)
    }
}
