/*
 * Lists the reservation history categories that a filter list may contain.
 */
package appointments.history

enum class HistoryFilter {
    All,
    AwaitingPayment,
    Cancelled,
    Finished,
    Reviewed,
    Rejected,
    Missed
}
