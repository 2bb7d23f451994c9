/*
 * Pairs a transaction id with a list of reservation records.
 */
package api.checkout

data class PostPaymentData(
  val transactionId: String,
  val reservations: List<PostPaymentReservationData>
)
