/*
 * Builds a ReservationDetailsLoader from six scope lookups. These include the phone and price
 * formatting use cases and a ScheduleMapper from the schedule.workhours package.
 */
package app.di2

import app.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.format.FormatPhoneNumberUseCase
import app.format.FormatPriceUseCase
import app.reservation4.ReservationDetailsLoader
import app.time.DateFormatter
import app.user.CompanyContextLoader
import schedule.workhours.ScheduleMapper

/**
 * The widest factory here: each of its six types needs a definition reachable from the scope.
 */
internal object SextServiceFactoryW : (Scope, ParametersHolder) -> ReservationDetailsLoader {
    /**
     * Unlike most factories here, this one passes ApiService first and CompanyContextLoader third,
     * which matches this constructor's order.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): ReservationDetailsLoader = ReservationDetailsLoader(factory.get(ApiService::class, null, null), factory.get(DateFormatter::class, null, null), factory.get(CompanyContextLoader::class, null, null), factory.get(FormatPhoneNumberUseCase::class, null, null), factory.get(FormatPriceUseCase::class, null, null), factory.get(ScheduleMapper::class, null, null))
}
