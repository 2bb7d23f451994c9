package app.client2

import app.api.ApiService
import app.company.CompanyWithToken
import ef.b_2
import ef.f_2
import app.user.CompanyContextLoader

class DeleteClientUseCase(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService
) {

    fun deleteClient(clientId: String): b_2 {
        // The client id alone is not enough. The token and company id from the loaded context
        // scope the delete.
        return getTokenAndCompanyUseCase.getCompanyContext().j { context ->
            deleteClientCall(clientId, context)
        }
    }

    private fun deleteClientCall(clientId: String, context: CompanyWithToken): f_2 {
        // Named arguments keep the token, company id and client id from being swapped, since all
        // three are Strings.
        return apiService.deleteClientSlot(
            token = context.token,
            companyId = context.companyId,
            clientId = clientId
        )
    }
}
