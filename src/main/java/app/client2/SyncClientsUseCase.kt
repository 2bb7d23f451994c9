/*
 * Brings the local client store up to date for the current company. After the context loads, the
 * stored sync time decides which clients are fetched. The synchronizer stores them, the current
 * time is saved as the new sync time, and the full local list is read back.
 */
package app.client2

import app.api.ApiService
import app.company.ClientDomainModel
import app.company.CompanyWithToken
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import lv.chi.data.model.company.ShortClientResponse
import app.option.Option
import app.prefs.LocalPrefs
import app.time.Clock
import app.time.DateFormatter
import app.user.CompanyContextLoader

/**
 * The class holds no state of its own, and the last sync time per company lives in LocalPrefs.
 */
class SyncClientsUseCase(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
    private val localPrefs: LocalPrefs,
    private val currentTime: Clock,
    private val dateConverters: DateFormatter,
    private val getAllClients: GetClientsUseCase,
    private val updateLocalCache: ClientsSynchronizer
) {

    /**
     * The context must come first because both the preferences and the API calls are keyed by its
     * company id.
     */
    fun syncClients(): Single<List<ClientDomainModel>> {
        return getTokenAndCompanyUseCase.getCompanyContext().flatMap { context ->
            syncClientsCall(context)
        }
    }

    // Fetches clients changed since the last sync, stores them locally,
    // saves the new sync time and then returns all locally stored clients.
    private fun syncClientsCall(context: CompanyWithToken): Single<List<ClientDomainModel>> {
        // The steps run strictly in order. The new sync time is saved only after the local update
        // completes, so a failed fetch or update keeps the old time and the next sync requests
        // from it again.
        return localPrefs.getLastClientsSyncTime(context.companyId).flatMap { syncDate ->
            fetchClientsSince(context.token, context.companyId, syncDate)
        }
            .flatMapCompletable { updateLocalClients(context.companyId, it) }
            .andThen(saveLastSyncTime(context.companyId))
            .andThen(getAllClients.getClients(context.companyId))
    }

    private fun fetchClientsSince(
        token: String,
        companyId: String,
        lastSyncDate: Option<String>
    ): SingleSource<List<ShortClientResponse>> {
        // The stored sync time, if any, is passed as search, so only clients changed
        // since then are requested.
        val (timestamp) = lastSyncDate
        return apiService.getShortClients(
            token = token,
            companyId = companyId,
            search = timestamp
        )
    }

    private fun updateLocalClients(companyId: String, clients: List<ShortClientResponse>): CompletableSource {
        return updateLocalCache.syncClients(companyId, clients)
    }

    private fun saveLastSyncTime(companyId: String): Completable {
        // The time is read when the chain is built, before the fetch is sent, so the saved time
        // comes before the request.
        val time = dateConverters.formatIso(currentTime.currentZonedDateTime())
        return localPrefs.setLastClientsSyncTime(companyId, time)
    }
}
