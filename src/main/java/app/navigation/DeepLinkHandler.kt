/*
 * Turns raw link strings into navigation destinations asynchronously. submitLink pushes a string
 * into inputRelay, and the init subscription runs it through createLinkPipeline. Results go out
 * through linkRelay to observeDestinations subscribers on the main thread. A recognized link's
 * company is looked up in CompanyListCache before its destination is released.
 */
package app.navigation

import company.selection.CompanyListCache
import app.navigation.NavDestination as LinkDestination
import app.option.NoneOption as None
import app.option.Option as Optional
import app.option.of as option
import app.rx2.SchedulerProvider
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class DeepLinkHandler(
    private val schedulers: SchedulerProvider,
    private val linkResolver: DeepLinkResolver,
    private val companyListCache: CompanyListCache
) {

    private val disposables = CompositeDisposable()

    private val inputRelay: PublishRelay<String> = PublishRelay.create()
    private val linkRelay: PublishRelay<Optional<LinkDestination>> = PublishRelay.create()

    init {
        // switchMapSingle drops the pipeline of an earlier link when a new one arrives, so only
        // the latest submitted link can emit.
        disposables += inputRelay
            .switchMapSingle { createLinkPipeline(it) }
            .subscribe { emitLinkDestination(it) }
    }

    private fun createLinkPipeline(link: String): Single<Optional<LinkDestination>> = Single.just(link)
        .map { findCompanyLink(it) }
        .flatMap { loadCompanyForLink(it) }
        .onErrorReturnItem(AppNavigator.stub().option())
        .subscribeOn(schedulers.computation2())

    private fun emitLinkDestination(destination: Optional<LinkDestination>) = linkRelay.accept(destination)

    // Resolve a deep link into a company ID and destination; empty when the link is not recognized
    private fun findCompanyLink(link: String): Optional<Pair<String, LinkDestination>> = linkResolver.resolve(link).option()

    // Load the link's company before emitting its destination; emits None for unresolved links
    private fun loadCompanyForLink(
            companyAndLink: Optional<Pair<String, LinkDestination>>
    ): Single<Optional<LinkDestination>> =
        companyAndLink
            .getOrNull()
            ?.let { (companyId, link) ->
                companyListCache
                    .findCompany(companyId)
                    .andThen(Single.just(link.option()))
                    .subscribeOn(schedulers.io2())
            } ?: Single.just(None)

    // Emits resolved destinations on the main thread
    fun observeDestinations(): Flowable<Optional<LinkDestination>> = linkRelay
        .toFlowable(BackpressureStrategy.LATEST).observeOn(schedulers.main())

    // Queue a link for resolution
    fun submitLink(link: String) = inputRelay.accept(link)
}
