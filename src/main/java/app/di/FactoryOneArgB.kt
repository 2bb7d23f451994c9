/*
 * Builds a new ClientReservationMapper on each call around the AppointmentItemMapper that the
 * given scope resolves without a qualifier or parameters.
 */
package app.di

import appointments.ui.AppointmentItemMapper
import app.reservations.client.ClientReservationMapper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object FactoryOneArgB : (Scope, ParametersHolder) -> ClientReservationMapper {
    override fun invoke(p1: Scope, p2: ParametersHolder): ClientReservationMapper {
        return ClientReservationMapper(
            p1.get(AppointmentItemMapper::class, null, null),
        )
    }

}
