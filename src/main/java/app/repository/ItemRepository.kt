/*
 * Joins the company context with the company info call and maps the response into the Company
 * model, reading contacts through ContactMapper.
 */
package app.repository

import api.checkout.ContactValue
import app.api.ApiService
import app.reservation.contacts.ContactMapper
import app.user.CompanyContextLoader
import company.Company
import io.reactivex.Single

/**
 * The current company's details, contacts and services.
 */
class ItemRepository(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
    private val contactMapper: ContactMapper
) {
    fun companyDetails(): Single<Company> =
        getTokenAndCompanyUseCase.getCompanyContext().flatMap { context ->
            apiService.getCompanyInfo(context.token, context.companyId)
        }.map { response ->
            val contacts = contactMapper.toContactList(response.contacts)
            // Keeps the first contact of each kind; further emails or phones are dropped and a
            // missing kind stays null. Services use the same mapping as calendar services.
            Company(
                id = response.id,
                name = response.title,
                description = response.description,
                email = contacts.firstOrNull { it is ContactValue.Email }?.value,
                phone = contacts.firstOrNull { it is ContactValue.Phone }?.value,
                website = contacts.firstOrNull { it is ContactValue.Website }?.value,
                services = response.services.map { it.toServiceInfo() }
            )
        }
}
