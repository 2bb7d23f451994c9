/*
 * Fetches the tickets of a service for the current company and turns each response into a
 * ServiceTicketItem with a formatted price label.
 */
package app.slot2

import app.api.ApiService
import app.format.FormatPriceUseCase
import app.user.CompanyContextLoader
import io.reactivex.Single
import lv.chi.domain.model.service.ServiceTicketItem

/**
 * Load service tickets.
 */
class ServiceTicketsLoader(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
    private val formatPriceUseCase: FormatPriceUseCase
) {
    fun loadServiceTickets(serviceId: String): Single<List<ServiceTicketItem>> {
        // Each ticket keeps its position from the response, and an empty response gives an empty
        // list. Both id and serviceTicketId take the response id. priceLabel comes from
        // FormatPriceUseCase using the same price and currency that are also stored raw beside it.
        return getTokenAndCompanyUseCase.getCompanyContext()
            .flatMap { (token, companyId) ->
                apiService.getServiceTickets(token, companyId, serviceId)
            }
            .map { response ->
                response.map { serviceTicketResponse ->
                    ServiceTicketItem(
                        id = serviceTicketResponse.id,
                        serviceTicketId = serviceTicketResponse.id,
                        title = serviceTicketResponse.title,
                        price = serviceTicketResponse.price,
                        priceLabel = formatPriceUseCase.format(
                            serviceTicketResponse.price,
                            serviceTicketResponse.currency
                        ),
                        currency = serviceTicketResponse.currency
                    )
                }
            }
    }
}
