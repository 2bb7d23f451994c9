/*
 * Declares a Koin module of five singletons, each built by a private object that implements the
 * (Scope, ParametersHolder) definition function. Koin calls each definition on the first request
 * and reuses the result after that. DateFormatter resolves LocaleManager from the same scope, so
 * the order of declarations does not matter. The RxPermission and LocaleManager definitions need
 * an Android context registered with Koin at startup.
 */
package di2

import com.vanniktech.rxpermission.RealRxPermission
import com.vanniktech.rxpermission.RxPermission

import app.locale.LocaleManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

import app.rx2.AppSchedulerProvider
import app.rx2.SchedulerProvider

import app.time.Clock
import app.time.DateFormatter

val module = module {
    single<SchedulerProvider>(
        definition = SchedulerProviderDefinition
    )
    single<RxPermission>(
        definition = RxPermissionDefinition
    )
    single<Clock>(
        definition = ClockDefinition
    )
    single<LocaleManager>(
        definition = LocaleManagerDefinition
    )
    single<DateFormatter>(
        definition = DateFormatterDefinition
    )
}

/**
 * None of these definitions read the parameters holder, so values passed at injection time have no
 * effect.
 */
private object SchedulerProviderDefinition : Function2<Scope, ParametersHolder, SchedulerProvider> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SchedulerProvider {
        return AppSchedulerProvider()
    }
}

private object RxPermissionDefinition : Function2<Scope, ParametersHolder, RxPermission> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): RxPermission {
        // The library hands out one shared instance for the context, and Koin caches it as the
        // singleton.
        return RealRxPermission.getInstance(scope.androidContext())
    }
}

private object ClockDefinition : Function2<Scope, ParametersHolder, Clock> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Clock {
        return Clock()
    }
}

private object DateFormatterDefinition : Function2<Scope, ParametersHolder, DateFormatter> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): DateFormatter {
        // Gets the LocaleManager singleton, and creates it first if it does not exist yet.
        return DateFormatter(scope.get<LocaleManager>())
    }
}

private object LocaleManagerDefinition : Function2<Scope, ParametersHolder, LocaleManager> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): LocaleManager {
        // scope.androidContext() throws if no Android context was registered with Koin.
        return LocaleManager(scope.androidContext())
    }
}
