/*
 * Deletes a client on the server for the current company. The company context is loaded first, and
 * then its token and company id are sent with the client id to the delete endpoint.
 */
package app.client2

import app.api.ApiService
import app.company.CompanyWithToken
import io.reactivex.Completable
import io.reactivex.CompletableSource
import app.user.CompanyContextLoader

class DeleteClientUseCase(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService
) {

    /**
     * Completes when the delete call completes, and a failure in either step ends it with that
     * error.
     */
    fun deleteClient(clientId: String): Completable {
        return getTokenAndCompanyUseCase.getCompanyContext().flatMapCompletable { context ->
            deleteClientCall(clientId, context)
        }
    }

    private fun deleteClientCall(clientId: String, context: CompanyWithToken): CompletableSource {
        return apiService.deleteClient(
            token = context.token,
            companyId = context.companyId,
            clientId = clientId
        )
    }
}
