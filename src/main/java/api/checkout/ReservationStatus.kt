/*
 * Maps eleven reservation statuses to their API strings, which key the companion lookup built with
 * associateBy.
 */
package api.checkout

import lookup.EnumLookup as ValueLookup

/**
 * All apiValue strings are distinct; associateBy would keep only the last constant for a repeated
 * one.
 */
public enum class ReservationStatus(
  public val apiValue: String
) {
  Pending(
    apiValue = "pending"
  ),
  PendingPayment(
    apiValue = "pendingPayment"
  ),
  Confirmed(
    apiValue = "confirmed"
  ),
  Paid(
    apiValue = "paid"
  ),
  Rejected(
    apiValue = "rejected"
  ),
  Cancelled(
    apiValue = "cancelled"
  ),
  FailedPayment(
    apiValue = "failedPayment"
  ),
  AwaitingPayment(
    apiValue = "awaitingPayment"
  ),
  Missed(
    apiValue = "missed"
  ),
  Reviewed(
    apiValue = "reviewed"
  ),
  Finished(
    apiValue = "finished"
  );

  // Resolves a reservation status from its API value
  public companion object : ValueLookup<String?, ReservationStatus?>(
    values().associateBy { it.apiValue }
  )
}
