package app.client2

import app.api.ApiService
import app.company.ClientDomainModel
import app.company.CompanyWithToken
import ef.b_2
import ef.f_2
import ef.s_2
import ef.w_2
import lv.chi.data.model.company.ShortClientResponse
import app.option.Option
import prefs.LocalPrefs
import app.time.Clock
import app.time.DateFormatter
import app.user.CompanyContextLoader

/**
 * Keeps the local client list of the current company in step with the server and returns the full
 * local list.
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

    fun syncClients(): s_2<List<ClientDomainModel>> {
        return getTokenAndCompanyUseCase.getCompanyContext().i { context ->
            syncClientsCall(context)
        }
    }

    // Fetches clients changed since the last sync, stores them locally,
    // saves the new sync time and then returns all locally stored clients.
    private fun syncClientsCall(context: CompanyWithToken): s_2<List<ClientDomainModel>> {
        // Both saveLastSyncTime and getClients are called as ordinary arguments. They run while
        // this chain is built, so the saved time is read from the clock before the fetch, not
        // after the local update.
        return localPrefs.getLastClientsSyncTime(context.companyId).i { syncDate ->
            fetchClientsSince(context.token, context.companyId, syncDate)
        }
            .j { updateLocalClients(context.companyId, it) }
            .c(saveLastSyncTime(context.companyId))
            .f(getAllClients.getClients(context.companyId))
    }

    private fun fetchClientsSince(
        token: String,
        companyId: String,
        lastSyncDate: Option<String>
    ): w_2<List<ShortClientResponse>> {
        // The stored sync time, if any, is passed as lastClientsSyncTime, so only clients changed
        // since then are requested.
        val (timestamp) = lastSyncDate
        return apiService.getShortClients(
            token = token,
            companyId = companyId,
            lastClientsSyncTime = timestamp
        )
    }

    private fun updateLocalClients(companyId: String, clients: List<ShortClientResponse>): f_2 {
        return updateLocalCache.syncClients(companyId, clients)
    }

    private fun saveLastSyncTime(companyId: String): b_2 {
        // The time is stored in ISO form per company, so each company keeps its own sync point.
        val time = dateConverters.formatIso(currentTime.currentZonedDateTime())
        return localPrefs.setLastClientsSyncTime(companyId, time)
    }
}
