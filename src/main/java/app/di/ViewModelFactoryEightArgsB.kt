/*
 * Creates a ReservationListStore from eight dependencies resolved in the given scope and passed
 * positionally.
 */
package app.di

import account.AccountRepository
import appointments.ui.AppointmentItemMapper
import company.selection.CompanyListCache
import app.reservation4.CompanyReservationRepository
import app.reservation4.ReservationCanceller
import app.reservation4.ReservationEditor
import app.reservations.ReservationListStore
import app.rx2.SchedulerProvider
import org.koin.core.scope.Scope
import app.slot2.CancelSlotUseCase
import org.koin.core.parameter.ParametersHolder

internal object ViewModelFactoryEightArgsB : (Scope, ParametersHolder) -> ReservationListStore {
    /**
     * Each call builds a new store. The object itself keeps no fields, so separate resolutions
     * never share state through it.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ReservationListStore {
        // Order is scheduler provider, AccountRepository, ReservationCanceller, ReservationEditor,
        // CancelSlotUseCase, CompanyListCache, CompanyReservationRepository,
        // AppointmentItemMapper. The constructor must declare the same order, since nothing here
        // binds arguments by name.
        return ReservationListStore(
            p1.get(SchedulerProvider::class, null, null),
            p1.get(AccountRepository::class, null, null),
            p1.get(
                ReservationCanceller::class,
                null,
                null
            ),
            p1.get(
                ReservationEditor::class,
                null,
                null
            ),
            p1.get(CancelSlotUseCase::class, null, null),
            p1.get(CompanyListCache::class, null, null),
            p1.get(
                CompanyReservationRepository::class,
                null,
                null
            ),
            p1.get(AppointmentItemMapper::class, null, null)
        )
    }

}
