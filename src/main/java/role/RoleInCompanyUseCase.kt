/*
 * Maps the default company from CompanyListCache to the user's role in it; an error from that
 * Single reaches the caller unchanged.
 */
package role

import app.company.UserRole
import company.selection.CompanyListCache
import io.reactivex.Single

/**
 * The user's role in the selected company.
 */
class RoleInCompanyUseCase(private val companyListCache: CompanyListCache) {
    operator fun invoke(): Single<UserRole> = companyListCache.defaultCompany.map { it.role }
}
