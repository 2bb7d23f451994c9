/*
 * Wires the app's object graph into a single Koin module: each `single` definition yields one
 * shared instance, and each `factory` definition builds a new instance on every injection. Flags
 * and keys come from Koin properties read as strings and converted where needed. The private
 * register helpers add their definitions to the same module through `apply`. Shared preferences of
 * the same type are told apart by the "Auth" and "MiscLocal" qualifiers. Because `get()` is
 * resolved when an instance is requested, helpers can call `get()` for definitions that other
 * helpers register.
 */
package app.di4

import android.app.DownloadManager
import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.MixpanelTracker
import app.api.ApiService
import app.api.DownloadHelper
import app.api.RequestSigner
import qm.ApiServiceImpl as SpendoApiService
import app.config.AppDependencies
import app.di3.createTracker
import app.di3.getAuthPreferences
import app.di3.getDebugPreferences
import app.di3.getMiscPreferences
import app.di3.provideApi
import app.di3.provideHttpCache
import app.di3.provideOkHttpClient
import app.di3.providePushService
import app.intercom.IntercomTokenRegistrar
import app.intercom.TokenRegistrationSync
import app.intercom2.IntercomMessenger
import app.intercom2.RemoteMessageChecker
import app.intercom2.TokenUpdater
import app.profile.EmailUpdater
import app.profile.ProfileImageUploader
import app.reservation.contacts.ContactMapper
import app.reservation2.PaymentResultRepository
import app.reservation2.ReservationCommentSender
import app.reservation2.ReservationMover
import app.reservation2.ServiceTicketFormatter
import app.session.SessionManager
import app.session.TokenStorage
import app.timeslots.TimeslotsRepository
import app.upload.FileUploadCache
import app.upload.FileUploader
import app.user2.UserStorage
import config2.BaseUrlProvider
import config2.GuestFeedPreferences
import configuration.ConfigRepository
import configuration.ConfigStore
import configuration.FeatureConfig
import app.format.FormatPhoneNumberUseCase
import app.format.FormatPriceUseCase
import app.format.RepeatService
import app.phone.NormalizePhoneNumberUseCase
import net.zallario.ImageUploader
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import settings.Settings
import settings.ThemeSettings
import app.domain.RegistrationUseCase as GuestFeedUseCase
import usecases.IsLoggedInUseCase
import usecases.LoginUseCase
import usecases.RequestCodeUseCase
import usecases.VerifyCodeUseCase

/**
 * Application-wide dependency module for Koin.
 */
val appModule = module {
    // Qualifier of the shared preferences holding auth data
    val authQualifier = named("Auth")

    // Qualifier of the shared preferences holding miscellaneous local data
    val miscLocalQualifier = named("MiscLocal")

    // Core infrastructure
    single {
        // The debug flag is stored as a string and `toBoolean()` matches "true" in any letter
        // case, so "TRUE" gives true while "1" or "yes" gives false.
        BaseUrlProvider(
            getDebugPreferences(androidContext()),
            getProperty<String>("sp_has_debug").toBoolean(),
            getProperty("sp_base_url"),
            getProperty("sp_self_service_url")
        )
    }
    // The enable flag uses the same string-to-boolean rule, so any value other than "true"
    // (ignoring case) disables tracking.
    single { AnalyticsTracker(androidContext(), getProperty<String>("a_enab").toBoolean(), getProperty("a_pre")) }
    // The Mixpanel token comes before the enable flag here, while the analytics tracker above
    // takes its flag first.
    single { MixpanelTracker(androidContext(), getProperty("a_mp_t"), getProperty<String>("a_mp_enab").toBoolean()) }
    single {
        // One signer instance is injected into both the API service and the download helper below.
        RequestSigner(
            context = androidContext(),
            appKey = getProperty("sp_header_key")
        )
    }
    // The cache is a single, so every consumer of this type shares one instance.
    single { provideHttpCache(androidContext()) }
    single { provideOkHttpClient(get()) }
    // Declaring the type as `ApiService` makes the implementation resolvable by that interface
    // type, and the rest of the module asks for it by that type.
    single<ApiService> {
        // `toInt()` throws `NumberFormatException` on a non-integer version property, so "42"
        // works but "4.2" fails when the API service is first requested. API errors go to the
        // error reporter taken from the shared `AnalyticsTracker`.
        SpendoApiService(
            spendoApi = provideApi(
                cache = get(),
                localeProvider = get(),
                apiErrorProxy = get<AnalyticsTracker>().getErrorReporter(),
                configurationStore = get(),
                headerApp = getProperty("sp_header_app"),
                appVersion = getProperty<String>("sp_header_version").toInt(),
                signer = get()
            )
        )
    }
    single {
        // Uses the same "sp_header_app" property as the API header. It casts the system download
        // service to `DownloadManager`.
        DownloadHelper(
            appName = getProperty("sp_header_app"),
            signer = get(),
            configurationStore = get(),
            downloadManager = androidApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        )
    }

    // Intercom
    registerDataDefinitions(this)

    // Storage
    single(qualifier = authQualifier) { getAuthPreferences(androidContext()) }
    // A qualified single, so `get(miscLocalQualifier)` and `get(authQualifier)` return different
    // preference instances even though their types may match.
    single(qualifier = miscLocalQualifier) { getMiscPreferences(androidContext()) }
    // The first argument must be the auth-qualified preferences. An unqualified `get()` at that
    // position would not select this instance.
    single { UserStorage(get(authQualifier), get()) }

    single { GuestFeedPreferences(get(miscLocalQualifier)) }

    // Token storage
    single { TokenStorage(get(authQualifier)) }

    // Session
    single {
        // A single, so every injection point receives the same session manager instance.
        SessionManager(
            apiService = get(),
            userStore = get(),
            dateConverter = get(),
            tokenRepository = get(),
            currentTime = get(),
            mpTracker = get()
        )
    }

    // Push token registration
    registerConfigServices(this)

    // Use cases
    registerAuthServices(this)

    // Reservations, profile and timeslots
    registerMessageDefinitions(this)

    // Formatters
    registerFormatters(this)

    // Config
    registerLocalDefinitions(this)

    // Uploads
    registerFileServices(this)
}

/**
 * Every use case is a factory, so each injection gets a fresh instance built over the shared
 * singles.
 */
private fun registerAuthServices(module: Module) {
    module.apply {
        factory { RequestCodeUseCase(get()) }
        factory { VerifyCodeUseCase(get()) }
        factory { LoginUseCase(get(), get()) }
        factory { GuestFeedUseCase(get(), get()) }
        factory { IsLoggedInUseCase(get()) }
    }
}

/**
 * The push service is a single, while both token registrars are factories that are rebuilt on each
 * request.
 */
private fun registerConfigServices(module: Module) {
    module.apply {
        // Services
        single { providePushService() }
        factory {
            IntercomTokenRegistrar(
                sessionService = get(),
                apiService = get(),
                instanceHelper = get(),
                registerTokenToIntercomUseCase = get()
            )
        }
        factory {
            TokenRegistrationSync(
                sessionService = get(),
                apiService = get(),
                instanceHelper = get()
            )
        }
    }
}

/**
 * Both uploaders are per-request factories, while the upload cache is a single shared instance.
 */
private fun registerFileServices(module: Module) {
    module.apply {
        // Uploaders
        factory {
            ImageUploader(
                sessionService = get(),
                apiService = get(),
                imageUploadService = get()
            )
        }
        factory { FileUploader(get()) }

        // Upload cache
        single { FileUploadCache(androidContext().contentResolver, androidContext().cacheDir) }
    }
}

/**
 * All definitions here are factories, so none of these objects keeps state between injections.
 */
private fun registerMessageDefinitions(module: Module) {
    module.apply {
        factory { ContactMapper() }
        factory {
            ReservationCommentSender(
                sessionService = get(),
                apiService = get()
            )
        }

        factory {
            AppDependencies(
                currentTime = get(),
                dateConverters = get(),
                localPrefsStore = get()
            )
        }

        // Profile
        factory { ProfileImageUploader(get(), get(), get(), get()) }
        factory { EmailUpdater(get(), get(), get()) }

        // Timeslots
        factory { TimeslotsRepository(get(), get(), get(), get(), get()) }

        // Formatter
        factory { ServiceTicketFormatter() }

        // Mover
        factory { ReservationMover(get(), get(), get()) }

        // Repository
        factory {
            // Depends on `FormatPriceUseCase`, which `registerFormatters` registers. That works
            // because Koin resolves the dependency at request time.
            PaymentResultRepository(
                sessionService = get(),
                apiService = get(),
                dateConverters = get(),
                formatPriceUseCase = get()
            )
        }
    }
}

/**
 * The formatter and phone use cases are stateless factories. Only the price formatter and
 * `RepeatService` take dependencies.
 */
private fun registerFormatters(module: Module) {
    module.apply {
        factory { FormatPriceUseCase(get()) }
        factory { FormatPhoneNumberUseCase() }
        factory { NormalizePhoneNumberUseCase() }
        factory { RepeatService(get(), get()) }
    }
}

/**
 * Each configuration and settings type is rebuilt per request from a single dependency.
 */
private fun registerLocalDefinitions(module: Module) {
    module.apply {
        factory {
            ConfigRepository(get())
        }
        factory { ConfigStore(get()) }
        factory { FeatureConfig(get()) }
        factory { Settings(get()) }
        factory { ThemeSettings(get()) }
    }
}

private fun registerDataDefinitions(module: Module) {
    module.apply {
        // The tracker is created once per app and fed the "i_enab" flag. That flag uses the same
        // case-insensitive "true" rule as the other boolean properties.
        single {
            createTracker(
                application = androidApplication(),
                shouldTrack = getProperty<String>("i_enab").toBoolean(),
                appKey = getProperty("i_app"),
                appId = getProperty("i_app_id")
            )
        }
        factory { IntercomMessenger(get(), get()) }
        factory { TokenUpdater(get()) }
        factory { RemoteMessageChecker(get()) }
    }
}
