/*
 * Builds the Koin module for the business-data layer. Each entry tells Koin how to make one type,
 * and the container fills constructor arguments through get() from whatever modules are loaded
 * alongside this one. Every entry is a factory, so each injection gets a fresh instance, except
 * the country repository, which is a single created once and shared. Nothing here runs until
 * something asks Koin for one of these types, so these modules must be loaded together with the
 * modules that supply the remaining dependencies.
 */
package appdata

import app.di.FactoryCreatorFiveDeps
import app.di.FactoryCreatorFourDeps
import app.di.FactoryCreatorFourDepsB
import app.di.FactoryOneArg
import app.di.FactoryOneArgB
import app.di2.BusinessDbServiceFactory
import app.di2.CancelSlotUseCaseFactory
import app.di2.ComponentFactoryQuad
import app.di2.PairServiceFactory
import app.di2.PairServiceFactoryM0
import app.di2.PairServiceFactoryO
import app.di2.PairServiceFactoryP
import app.di2.PairServiceFactoryR0
import app.di2.PairServiceFactoryS
import app.di2.PairServiceFactoryT
import app.di2.PairServiceFactoryV
import app.di2.QuadServiceFactoryL0
import app.di2.QuadServiceFactoryM
import app.di2.QuadServiceFactoryP0
import app.di2.QuadServiceFactoryU0
import app.di2.QuintServiceFactoryU
import app.di2.ReservationCreatorFactory
import app.di2.ReservationEditorFactory
import app.di2.ReservationSaverFactory
import app.di2.ReservationUpdaterFactory
import app.di2.SextServiceFactoryW
import app.di2.SingleServiceFactoryQ0
import app.di2.SlotCheckoutServiceFactory
import app.di2.TripleServiceFactoryN
import app.di2.TripleServiceFactoryN0
import app.di2.TripleServiceFactoryO0
import app.di2.TripleServiceFactoryS0
import app.di2.TripleServiceFactoryT0
import app.di2.TripleServiceFactoryV0
import org.koin.core.module.Module
import org.koin.dsl.module
import app.country.CountryRepository
import app.country.rx.RxCountryRepository
import app.phone.NormalizePhoneNumberUseCase
import app.usecase.LoadCompanyReviewsUseCase
import org.koin.android.ext.koin.androidContext
import role.RoleInCompanyUseCase

/**
 * Loaders, savers, use cases and mappers of the business data.
 */
object DataModules {
    /**
     * Returns a new Module on every call. The prebuilt definition objects are passed in as they
     * are, so what each one builds and which arguments it resolves is decided inside those
     * objects, not here.
     */
    fun getModule(): Module = module {
        factory(definition = BusinessDbServiceFactory)
        factory(definition = CancelSlotUseCaseFactory)
        factory(definition = ComponentFactoryQuad)
        factory(definition = PairServiceFactory)
        factory(definition = PairServiceFactoryM0)
        factory(definition = PairServiceFactoryO)
        factory(definition = PairServiceFactoryP)
        factory(definition = PairServiceFactoryR0)
        factory(definition = PairServiceFactoryS)
        factory(definition = PairServiceFactoryT)
        factory(definition = PairServiceFactoryV)
        factory(definition = QuadServiceFactoryL0)
        factory(definition = QuadServiceFactoryM)
        factory(definition = QuadServiceFactoryP0)
        factory(definition = QuadServiceFactoryU0)
        factory(definition = QuintServiceFactoryU)
        factory(definition = ReservationCreatorFactory)
        factory(definition = ReservationEditorFactory)
        factory(definition = ReservationSaverFactory)
        factory(definition = ReservationUpdaterFactory)
        factory(definition = SextServiceFactoryW)
        factory(definition = SingleServiceFactoryQ0)
        factory(definition = SlotCheckoutServiceFactory)
        factory(definition = TripleServiceFactoryN)
        factory(definition = TripleServiceFactoryN0)
        factory(definition = TripleServiceFactoryO0)
        factory(definition = TripleServiceFactoryS0)
        factory(definition = TripleServiceFactoryT0)
        factory(definition = TripleServiceFactoryV0)
        factory(definition = FactoryCreatorFiveDeps)
        factory(definition = FactoryCreatorFourDeps)
        factory(definition = FactoryCreatorFourDepsB)
        factory(definition = FactoryOneArg)
        factory(definition = FactoryOneArgB)
        // Each get() is resolved by parameter type when the instance is created. A type that no
        // loaded module defines fails when this use case is first requested, not when Koin starts.
        factory { RoleInCompanyUseCase(get()) }
        factory { LoadCompanyReviewsUseCase(get(), get(), get()) }
        // A single, so one CountryRepository serves the whole container, built on first request.
        // androidContext() needs the Android context to have been given to Koin at start-up.
        single { CountryRepository.create(androidContext()) }
        factory { RxCountryRepository(get()) }
        factory { NormalizePhoneNumberUseCase() }
    }
}
