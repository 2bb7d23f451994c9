package app.client

import ef.Observable
import ef.Scheduler
import sg.Epic

/**
 * Maps UpdateBirthday actions through ReservationMapper.
 */
class ReservationEpic(private val scheduler: Scheduler, private val store: ClientEditStore) : Epic {
    override fun invoke(
        actions: Observable<Action>,
        state: () -> State
    ): Observable<Action> {
        // Only UpdateBirthday actions are selected here, even though the class is named for
        // reservations.
        val actionTypes = actions.ofType(Action.UpdateBirthday::class.java)
        val reservationAction = actionTypes.flatMap(
            ReservationMapper(
                state,
                scheduler,
                store
            )
        )
        return reservationAction
    }
}
