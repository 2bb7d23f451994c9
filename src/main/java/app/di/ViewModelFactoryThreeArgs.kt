/*
 * Builds a PostPaymentStore from three scope lookups bound to named constructor parameters.
 */
package app.di

import app.reservation2.PaymentResultRepository
import app.reservation4.ReservationLoader
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.reservation.waitingpayment.PostPaymentStore
import org.koin.core.parameter.ParametersHolder

internal object ViewModelFactoryThreeArgs : (Scope, ParametersHolder) -> PostPaymentStore {

    override fun invoke(p1: Scope, p2: ParametersHolder): PostPaymentStore {
        // Named arguments bind each lookup to its parameter, so reordering the lines is harmless.
        // Evaluation still runs top to bottom, and the first missing definition stops
        // construction.
        return PostPaymentStore(
            schedulers = p1.get(SchedulerProvider::class, null, null),
            getPostPaymentDetailsUseCase = p1.get(
                PaymentResultRepository::class,
                null,
                null
            ),
            cancelReservationPostPaymentUseCase = p1.get(
                ReservationLoader::class,
                null,
                null
            ),
        )
    }
}
