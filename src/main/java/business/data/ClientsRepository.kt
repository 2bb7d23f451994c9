package business.data

import ef.Completable
import ef.Single
import oj.rxCompletable
import oj.rxSingle

class ClientsRepository(
    private val clientsDao: ClientsDao
) {

    fun getAll(companyId: String): Single<List<ClientEntity>> {
        // Runs the suspending DAO query when subscribed, emitting the company's clients once.
        return rxSingle { clientsDao.getAllByCompany(companyId) }
    }

    fun updateClients(idsToDelete: List<String>, clients: List<ClientEntity>): Completable {
        // Completes after deletions and inserts both finish; any DAO failure becomes an error.
        return rxCompletable { clientsDao.updateClients(idsToDelete, clients) }
    }

}
