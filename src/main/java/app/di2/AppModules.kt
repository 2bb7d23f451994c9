/*
 * Builds the Koin module for business data: the client database, its repository, a qualified
 * SharedPreferences and a LocalPrefs wrapper are registered as singletons, and loaders, mappers
 * and use cases are registered as factories. getModule hands the module being built to
 * BusinessDataModule, whose invoke registers the singletons and then calls the private register
 * helpers in a fixed sequence. Each definition object is a Function2 of Scope and ParametersHolder
 * that resolves its constructor arguments with scope.get by class, and none of them reads the
 * parameters. Koin runs a definition only when an instance is requested, so registration order
 * does not decide dependency order. Types used here but not registered here, such as ApiService,
 * SessionManager, UserStorage, DateFormatter and Clock, resolve only if another loaded module
 * defines them.
 */
package app.di2

import android.content.SharedPreferences
import app.account.SessionRepository
import app.api.ApiService
import app.client2.ClientsSynchronizer
import app.client2.CreateClientUseCase
import app.client2.DeleteClientUseCase
import app.client2.GetClientsUseCase
import app.client2.ClientDetailsFetcher
import app.client2.ClientEntityMapper
import app.client2.ReservationsFetcher
import app.client2.SyncClientsUseCase
import app.client2.UpdateClientUseCase
import configuration.ConfigStore
import app.database.createDatabase
import app.database.provideRepository
import app.di3.getMiscPreferences
import app.locale.LocaleManager
import app.format.FormatPhoneNumberUseCase
import app.prefs.LocalPrefs
import app.reservation4.CheckInSlotRepository
import app.reservation4.PriceUpdater
import app.session.SessionManager
import app.session.TokenStorage
import app.time.Clock
import app.time.DateFormatter
import app.user.CompanyContextLoader
import app.user.CompanyIdProvider
import app.user.IntercomUserSync
import app.user2.UserStorage
import business.data.ClientsRepository
import intercom.IntercomService
import lv.chi.business_data.db.BusinessDB
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import schedule.workhours.ChangeWorkHoursUseCase
import schedule.workhours.CompanyCalendarsLoader
import schedule.workhours.ScheduleLoader
import schedule.workhours.ScheduleMapper

object AppModules {

    /**
     * Inside the module builder, this is the Module being filled, so BusinessDataModule registers
     * every definition into it. Each call builds a new Module with the same definitions.
     */
    fun getModule(): Module = module { BusinessDataModule(this) }

    /**
     * Each helper uses factory, so every get returns a new instance. They are private and reached
     * only through BusinessDataModule.invoke, which a nested object may call. The grouping into
     * helpers has no effect on resolution.
     */
    private fun registerCore(module: Module) {
        // CompanyContextLoader is the shared source of session and company context for most of the
        // network-facing definitions below, and each of them receives its own copy.
        module.factory(definition = CompanyContextLoaderDefinition)
        module.factory(definition = CompanyIdProviderDefinition)
        module.factory(definition = ClientEntityMapperDefinition)
        module.factory(definition = ScheduleMapperDefinition)
    }

    /**
     * Every class registered here resolves ApiService from scope.get, and ApiService is not
     * defined in this object.
     */
    private fun registerNetwork(module: Module) {
        module.factory(definition = CheckInSlotRepositoryDefinition)
        module.factory(definition = PriceUpdaterDefinition)
        module.factory(definition = CompanyCalendarsLoaderDefinition)
        module.factory(definition = ScheduleLoaderDefinition)
        module.factory(definition = ChangeWorkHoursUseCaseDefinition)
    }

    private fun registerStorage(module: Module) {
        // Both definitions take the singleton ClientsRepository, so they read and write the same
        // database-backed repository.
        module.factory(definition = GetClientsUseCaseDefinition)
        module.factory(definition = ClientsSynchronizerDefinition)
    }

    private fun registerSync(module: Module) {
        // SyncClientsUseCase resolves GetClientsUseCase and ClientsSynchronizer through Koin, so
        // each sync use case gets fresh instances of both, built over the shared repository.
        module.factory(definition = SyncClientsUseCaseDefinition)
        module.factory(definition = IntercomUserSyncDefinition)
    }

    private fun registerAuth(module: Module) {
        module.factory(definition = SessionRepositoryDefinition)
    }

    private fun registerUi(module: Module) {
        module.factory(definition = ClientDetailsFetcherDefinition)
        module.factory(definition = ReservationsFetcherDefinition)
        module.factory(definition = CreateClientUseCaseDefinition)
        module.factory(definition = UpdateClientUseCaseDefinition)
        module.factory(definition = DeleteClientUseCaseDefinition)
    }

    /**
     * Because it implements Function1 of Module, the object can be called directly with a Module,
     * which is how getModule applies it.
     */
    object BusinessDataModule : Function1<Module, Unit> {
        /**
         * Opens the database from the Android context. Koin throws on androidContext() if the
         * application was started without one. Because it is registered with single, one database
         * instance exists per Koin container.
         */
        object BusinessDbDefinition : Function2<Scope, ParametersHolder, BusinessDB> {
            override fun invoke(scope: Scope, params: ParametersHolder): BusinessDB {
                return createDatabase(scope.androidContext())
            }
        }

        /**
         * Resolves the unqualified BusinessDB singleton and passes it to provideRepository. As a
         * single, one repository is shared by every factory that asks for ClientsRepository.
         */
        object BusinessDaoDefinition : Function2<Scope, ParametersHolder, ClientsRepository> {
            override fun invoke(scope: Scope, params: ParametersHolder): ClientsRepository {
                return provideRepository(
                    scope.get<BusinessDB>(BusinessDB::class, null, null)
                )
            }
        }

        /**
         * Uses androidApplication(), which also needs the Android context set at Koin start. It is
         * registered only under the BusinessMiscLocal qualifier, so an unqualified
         * SharedPreferences lookup does not reach this definition.
         */
        object SharedPrefsDefinition : Function2<Scope, ParametersHolder, SharedPreferences> {
            override fun invoke(scope: Scope, params: ParametersHolder): SharedPreferences {
                return getMiscPreferences(scope.androidApplication())
            }
        }

        /**
         * Keeps the qualifier so that its lookup matches the qualified SharedPreferences
         * registration. Passing null here would look for an unqualified SharedPreferences instead.
         */
        class PrefsStoreDefinition(private val sp: Qualifier) : Function2<Scope, ParametersHolder, LocalPrefs> {
            override fun invoke(scope: Scope, params: ParametersHolder): LocalPrefs {
                return LocalPrefs(scope.get<SharedPreferences>(SharedPreferences::class, sp, null))
            }
        }

        override fun invoke(module: Module) {
            // Qualifier of the business-local shared preferences
            val sp = named("BusinessMiscLocal")
            // Each of the four definitions below uses single, so its instance is created on first
            // request and then reused. Everything registered by the helper calls uses factory
            // instead.
            module.single(definition = BusinessDbDefinition)

            module.single(definition = BusinessDaoDefinition)

            // The qualifier goes in the first argument, so this binding is stored under
            // BusinessMiscLocal and not as the default SharedPreferences.
            module.single(sp, definition = SharedPrefsDefinition)

            // The same qualifier value passed here keeps PrefsStoreDefinition aligned with the
            // registration above. The LocalPrefs binding itself is unqualified.
            module.single(definition = PrefsStoreDefinition(sp))

            // The helpers add only factories, and Koin checks their dependencies at get time, so
            // calling them after the singletons is not required for resolution.
            AppModules.registerCore(module)
            AppModules.registerNetwork(module)
            AppModules.registerStorage(module)
            AppModules.registerSync(module)
            AppModules.registerAuth(module)
            AppModules.registerUi(module)
        }
    }

    /**
     * Takes session and company context from CompanyContextLoader and performs requests through
     * ApiService.
     */
    object CheckInSlotRepositoryDefinition : Function2<Scope, ParametersHolder, CheckInSlotRepository> {
        override fun invoke(scope: Scope, params: ParametersHolder): CheckInSlotRepository {
            return CheckInSlotRepository(
                tokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null)
            )
        }
    }

    /**
     * Has the largest dependency set here. LocalPrefs is the singleton over the qualified
     * preferences, Clock and DateFormatter come from outside this object, and ClientsSynchronizer
     * is passed in as updateLocalCache, so synced data goes through it into the shared repository.
     */
    object SyncClientsUseCaseDefinition : Function2<Scope, ParametersHolder, SyncClientsUseCase> {
        override fun invoke(scope: Scope, params: ParametersHolder): SyncClientsUseCase {
            return SyncClientsUseCase(
                getTokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null),
                localPrefs = scope.get(LocalPrefs::class, null, null),
                currentTime = scope.get(Clock::class, null, null),
                dateConverters = scope.get(DateFormatter::class, null, null),
                getAllClients = scope.get(GetClientsUseCase::class, null, null),
                updateLocalCache = scope.get(ClientsSynchronizer::class, null, null)
            )
        }
    }

    /**
     * Unlike the other network classes, it takes SessionManager directly instead of
     * CompanyContextLoader.
     */
    object PriceUpdaterDefinition : Function2<Scope, ParametersHolder, PriceUpdater> {
        override fun invoke(scope: Scope, params: ParametersHolder): PriceUpdater {
            return PriceUpdater(
                sessionService = scope.get(SessionManager::class, null, null),
                apiService = scope.get(ApiService::class, null, null)
            )
        }
    }

    /**
     * All four arguments are resolved from definitions outside this object, so this factory fails
     * at get time if any of them is not registered in another module.
     */
    object SessionRepositoryDefinition : Function2<Scope, ParametersHolder, SessionRepository> {
        override fun invoke(scope: Scope, params: ParametersHolder): SessionRepository {
            return SessionRepository(
                userStorage = scope.get(UserStorage::class, null, null),
                tokenStorage = scope.get(TokenStorage::class, null, null),
                localeManager = scope.get(LocaleManager::class, null, null),
                configStore = scope.get(ConfigStore::class, null, null)
            )
        }
    }

    /**
     * Combines the shared ClientsRepository with a new ClientEntityMapper on each resolution.
     */
    object GetClientsUseCaseDefinition : Function2<Scope, ParametersHolder, GetClientsUseCase> {
        override fun invoke(scope: Scope, params: ParametersHolder): GetClientsUseCase {
            return GetClientsUseCase(
                clientsRepo = scope.get(ClientsRepository::class, null, null),
                entityMapper = scope.get(ClientEntityMapper::class, null, null)
            )
        }
    }

    object CompanyCalendarsLoaderDefinition : Function2<Scope, ParametersHolder, CompanyCalendarsLoader> {
        override fun invoke(scope: Scope, params: ParametersHolder): CompanyCalendarsLoader {
            return CompanyCalendarsLoader(
                getTokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null)
            )
        }
    }

    /**
     * Has no dependencies, so a new mapper is built on every get.
     */
    object ClientEntityMapperDefinition : Function2<Scope, ParametersHolder, ClientEntityMapper> {
        override fun invoke(scope: Scope, params: ParametersHolder): ClientEntityMapper {
            return ClientEntityMapper()
        }
    }

    /**
     * ScheduleMapper needs DateFormatter, and ScheduleLoaderDefinition resolves this mapper in
     * turn, which makes DateFormatter a two-level dependency of the schedule loader.
     */
    object ScheduleMapperDefinition : Function2<Scope, ParametersHolder, ScheduleMapper> {
        override fun invoke(scope: Scope, params: ParametersHolder): ScheduleMapper {
            return ScheduleMapper(dateConverters = scope.get(DateFormatter::class, null, null))
        }
    }

    object ClientsSynchronizerDefinition : Function2<Scope, ParametersHolder, ClientsSynchronizer> {
        override fun invoke(scope: Scope, params: ParametersHolder): ClientsSynchronizer {
            return ClientsSynchronizer(
                clientsRepo = scope.get(ClientsRepository::class, null, null),
                formatPhoneNumberUseCase = scope.get(FormatPhoneNumberUseCase::class, null, null)
            )
        }
    }

    /**
     * Resolves CompanyContextLoader and ScheduleMapper as fresh factory instances, then ApiService
     * and DateFormatter from outside this object.
     */
    object ScheduleLoaderDefinition : Function2<Scope, ParametersHolder, ScheduleLoader> {
        override fun invoke(scope: Scope, params: ParametersHolder): ScheduleLoader {
            return ScheduleLoader(
                getTokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null),
                dateConverters = scope.get(DateFormatter::class, null, null),
                mapperUseCase = scope.get(ScheduleMapper::class, null, null)
            )
        }
    }

    /**
     * The definition object is internal, so it is visible only within the same compilation module.
     * Its registration is still added to the Koin module like the others.
     */
    internal object ClientDetailsFetcherDefinition : Function2<Scope, ParametersHolder, ClientDetailsFetcher> {
        override fun invoke(scope: Scope, params: ParametersHolder): ClientDetailsFetcher {
            return ClientDetailsFetcher(
                getTokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null),
                formatPhoneNumberUseCase = scope.get(FormatPhoneNumberUseCase::class, null, null),
                dateConverters = scope.get(DateFormatter::class, null, null)
            )
        }
    }

    object ChangeWorkHoursUseCaseDefinition : Function2<Scope, ParametersHolder, ChangeWorkHoursUseCase> {
        override fun invoke(scope: Scope, params: ParametersHolder): ChangeWorkHoursUseCase {
            return ChangeWorkHoursUseCase(
                getTokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null),
                dateConverters = scope.get(DateFormatter::class, null, null)
            )
        }
    }

    internal object ReservationsFetcherDefinition : Function2<Scope, ParametersHolder, ReservationsFetcher> {
        override fun invoke(scope: Scope, params: ParametersHolder): ReservationsFetcher {
            return ReservationsFetcher(
                getTokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null),
                dateConverters = scope.get(DateFormatter::class, null, null)
            )
        }
    }

    /**
     * Built from SessionManager and UserStorage on every request, so consumers do not share a
     * CompanyContextLoader instance.
     */
    object CompanyContextLoaderDefinition : Function2<Scope, ParametersHolder, CompanyContextLoader> {
        override fun invoke(scope: Scope, params: ParametersHolder): CompanyContextLoader {
            return CompanyContextLoader(
                sessionService = scope.get(SessionManager::class, null, null),
                userStore = scope.get(UserStorage::class, null, null)
            )
        }
    }

    object DeleteClientUseCaseDefinition : Function2<Scope, ParametersHolder, DeleteClientUseCase> {
        override fun invoke(scope: Scope, params: ParametersHolder): DeleteClientUseCase {
            return DeleteClientUseCase(
                getTokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null)
            )
        }
    }

    /**
     * Connects the stored user data to IntercomService, and both are resolved from outside this
     * object.
     */
    object IntercomUserSyncDefinition : Function2<Scope, ParametersHolder, IntercomUserSync> {
        override fun invoke(scope: Scope, params: ParametersHolder): IntercomUserSync {
            return IntercomUserSync(
                userStore = scope.get(UserStorage::class, null, null),
                intercomWrapper = scope.get(IntercomService::class, null, null)
            )
        }
    }

    object CreateClientUseCaseDefinition : Function2<Scope, ParametersHolder, CreateClientUseCase> {
        override fun invoke(scope: Scope, params: ParametersHolder): CreateClientUseCase {
            return CreateClientUseCase(
                getTokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null)
            )
        }
    }

    /**
     * Needs only UserStorage, unlike CompanyContextLoader, which also takes SessionManager.
     */
    object CompanyIdProviderDefinition : Function2<Scope, ParametersHolder, CompanyIdProvider> {
        override fun invoke(scope: Scope, params: ParametersHolder): CompanyIdProvider {
            return CompanyIdProvider(userStore = scope.get(UserStorage::class, null, null))
        }
    }

    /**
     * Takes the same two dependencies as the create and delete client use cases.
     */
    object UpdateClientUseCaseDefinition : Function2<Scope, ParametersHolder, UpdateClientUseCase> {
        override fun invoke(scope: Scope, params: ParametersHolder): UpdateClientUseCase {
            return UpdateClientUseCase(
                getTokenAndCompanyUseCase = scope.get(CompanyContextLoader::class, null, null),
                apiService = scope.get(ApiService::class, null, null)
            )
        }
    }
}
