/*
 * Immutable data for one service: titles, duration, current and original price, currency, spot
 * counts and limits, and a promotion flag.
 */
package app.company

data class ServiceInfo(
  val id: String,
  val colorIndex: Int,
  val title: String,
  val ticketTitle: String?,
  val duration: Int,
  val price: Int,
  val originalPrice: Int,
  val currency: String,
  val spots: Int,
  val minSpots: Int,
  val maxSpots: Int,
  val hasPromotion: Boolean
)
