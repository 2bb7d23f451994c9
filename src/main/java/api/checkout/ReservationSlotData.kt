/*
 * One reservation slot, made Parcelable by @Parcelize; unlike in PostPaymentReservationData, its
 * tickets list is never null.
 */
package api.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lv.chi.domain.model.service.ServiceTicketItem

@Parcelize
data class ReservationSlotData(
  val id: String,
  val deepLink: String,
  val spots: Int,
  val isCheckedIn: Boolean,
  val tickets: List<ServiceTicketItem>
) : Parcelable
