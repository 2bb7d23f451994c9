/*
 * Keeps the user's company list and picks a current company from it. Each refresh zips the loaded
 * list with the stored company id, chooses a default, and saves the list in companies, which the
 * synchronous lookups then read. allCompanies also syncs a company through IntercomUserSync.
 * selectCompany syncs the company with a given id, loading the list first when nothing is cached.
 * Most public members are aliases of these few paths.
 */
package company.selection

import app.company.UserCompanyInfo
import app.option.Option
import app.user.CompanyIdProvider
import app.user.CompanyListLoader
import app.user.IntercomUserSync
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import lv.chi.core.errors.ResponseError

class CompanyListCache(
    private val getAllCompaniesUseCase: CompanyListLoader,
    private val getCompanyIdUseCase: CompanyIdProvider,
    private val saveSelectedCompanyUseCase: IntercomUserSync
) {
    /**
     * Filled only inside refreshInternal, so lookups and hasMultipleCompanies see an empty list
     * until a refresh succeeds.
     */
    private var companies: List<UserCompanyInfo> = listOf()

    /**
     * An error from either source becomes (null, empty list) and leaves companies unchanged, so
     * callers get no company instead of the error.
     */
    private fun refreshInternal(): Single<Pair<UserCompanyInfo?, List<UserCompanyInfo>>> =
        Single.zip(
            getAllCompaniesUseCase.getCompanies(),
            getCompanyIdUseCase.getCompanyIdStream(),
            BiFunction<List<UserCompanyInfo>, Option<String>, Pair<UserCompanyInfo?, List<UserCompanyInfo>>>
            { it, id ->
                val selectedCompany: String? = id.getOrNull()
                // Example: for the list [A, B], no stored id picks B, and a stored id equal to A's
                // id picks A. A stored id that matches no company gives null.
                val defaultCompany = when {
                    it.isEmpty() -> null
                    selectedCompany != null -> it.find { it.id == selectedCompany }
                    else -> it.lastOrNull() //Select last by default
                }
                companies = it
                Pair(defaultCompany, it)
            }
        ).onErrorReturn { Pair(null, listOf()) }

    /**
     * A null default becomes ResponseError.NoCompany, so defaultCompany fails for an empty list or
     * an unmatched stored id.
     */
    private fun defaultCompanyOrError(it: Pair<UserCompanyInfo?,
            List<UserCompanyInfo>>): SingleSource<UserCompanyInfo> =
        it.first?.let { Single.just(it) } ?: Single.error(ResponseError.NoCompany)


    private fun loadAllIfEmpty(
        it: List<UserCompanyInfo>
    ): SingleSource<List<UserCompanyInfo>> =
        if (it.isEmpty()) allCompanies else Single.just(it)

    /**
     * When no default was chosen, the first company in the list is synced instead, and the list is
     * emitted only after that sync completes.
     */
    private fun saveDefaultAndReturn(it: Pair<UserCompanyInfo?,
            List<UserCompanyInfo>>): SingleSource<List<UserCompanyInfo>> =
        saveSelectedCompanyUseCase.syncUser(it.first ?: it.second.firstOrNull()).andThen(Single.just(it.second))

    /**
     * An id not found in the list completes without syncing anything.
     */
    private fun findCompanyById(companyId: String,
                                it: List<UserCompanyInfo>): CompletableSource =
        it.find { it.id == companyId }?.let { saveSelectedCompanyUseCase.syncUser(it) }
            ?: Completable.complete()


    /**
     * Each read builds a new chain through refreshInternal, so the zip and the assignment to
     * companies run again for every subscription it feeds.
     */
    val allCompanies: Single<List<UserCompanyInfo>>
        get() = refreshInternal()
            .flatMap { saveDefaultAndReturn(it) }

    val defaultCompany: Single<UserCompanyInfo>
        get() = refreshInternal()
            .flatMap { defaultCompanyOrError(it) }

    fun getCompanyById(companyId: String): UserCompanyInfo? {
        return companies.find { it.id == companyId }
    }

    fun hasMultipleCompanies(): Boolean = companies.size > 1

    /**
     * The cached list is captured when this method is called. Only when that list is empty does
     * allCompanies run, which syncs its own default before the requested company is synced.
     */
    fun selectCompany(companyId: String): Completable =
            Single.just(companies)
                .flatMap { loadAllIfEmpty(it) }
                .flatMapCompletable { findCompanyById(companyId, it) }

    val current: Single<UserCompanyInfo>
        get() = defaultCompany

    fun current(): Single<UserCompanyInfo> = defaultCompany

    fun getCurrentCompany(): Single<UserCompanyInfo> = defaultCompany

    fun getCompanyInfo(companyId: String): UserCompanyInfo? = getCompanyById(companyId)

    fun hasMultiple(): Boolean = hasMultipleCompanies()

    /**
     * Company details from the cache are shown only when the user works for several companies.
     */
    fun isCacheEnabled(): Boolean = hasMultipleCompanies()

    fun refresh(): Single<List<UserCompanyInfo>> = allCompanies

    fun findCompany(companyId: String): Completable = selectCompany(companyId)

    fun switchCompany(companyId: String): Completable = selectCompany(companyId)
}
