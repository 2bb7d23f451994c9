/*
 * Builds the class imported here as ReservationDetailsUseCase for Koin, resolving four formatting
 * dependencies from the scope with no qualifier. Call parameters are ignored.
 */
package app.di2

import app.format.FormatPhoneNumberUseCase
import app.format.FormatPriceUseCase
import app.reservation2.ServiceTicketFormatter
import app.slot2.LanraNexReservationMapper as ReservationDetailsUseCase
import app.time.DateFormatter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ComponentFactoryQuad : Lambda<ReservationDetailsUseCase>(2), (Scope, ParametersHolder) -> ReservationDetailsUseCase {
    override fun invoke(factory: Scope, params: ParametersHolder): ReservationDetailsUseCase {
        // The arguments are positional, so their order must match the constructor: phone
        // formatter, price formatter, ticket formatter, then date formatter.
        return ReservationDetailsUseCase(
            factory.get(FormatPhoneNumberUseCase::class, null, null),
            factory.get(FormatPriceUseCase::class, null, null),
            factory.get(ServiceTicketFormatter::class, null, null),
            factory.get(DateFormatter::class, null, null)
        )
    }
}
