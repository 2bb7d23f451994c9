package app.di

import app.reservation2.PaymentResultRepository
import app.reservation4.ReservationLoader
import app.rx2.SchedulerProvider
import scope.Scope
import app.reservation.waitingpayment.PostPaymentStore

/**
 * Builds a PostPaymentStore from three scope lookups; the second argument is never used.
 */
internal object ViewModelFactoryThreeArgs : (Scope, dw.a_2) -> PostPaymentStore {

    /**
     * Arguments are named, so reordering these lookups does not change which constructor parameter
     * each one fills.
     */
    override fun invoke(p1: Scope, p2: dw.a_2): PostPaymentStore {
        return PostPaymentStore(
            schedulers = p1.get(SchedulerProvider::class, null, null) as SchedulerProvider,
            paymentResultRepository = p1.get(
                PaymentResultRepository::class,
                null,
                null
            ) as PaymentResultRepository,
            reservationLoader = p1.get(
                ReservationLoader::class,
                null,
                null
            ) as ReservationLoader,
        )
    }
}
