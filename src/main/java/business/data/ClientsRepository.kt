/*
 * Exposes the suspend DAO calls as RxJava 2 Single and Completable for Rx callers; each call runs
 * only once subscribed, and DAO errors arrive as Rx errors.
 */
package business.data

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class ClientsRepository(
    private val clientsDao: ClientsDao
) {

    fun getAll(companyId: String): Single<List<ClientEntity>> {
        return rxSingle { clientsDao.getAllByCompany(companyId) }
    }

    fun updateClients(idsToDelete: List<String>, clients: List<ClientEntity>): Completable {
        return rxCompletable { clientsDao.updateClients(idsToDelete, clients) }
    }

}
