package app.di

import appointments.ui.AppointmentItemMapper
import app.reservations.client.ClientReservationMapper
import scope.Scope

/**
 * Builds a ClientReservationMapper that wraps the appointment item mapper resolved from the scope;
 * the second argument is ignored.
 */
internal object FactoryOneArgB : (Scope, dw.a_2) -> ClientReservationMapper {
    override fun invoke(p1: Scope, p2: dw.a_2): ClientReservationMapper {
        return ClientReservationMapper(
            p1.get(AppointmentItemMapper::class, null, null) as AppointmentItemMapper,
        )
    }

}
