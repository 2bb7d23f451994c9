/*
 * Shows a mixed list of headers, reservations and slots, each wrapped as a BookingState, in a
 * RecyclerView and routes taps on row views to the listeners passed in. The layout resource id
 * serves as view type, linking getItemViewType, onCreateViewHolder and onBindViewHolder, and the
 * divider rule compares against those same ids. Click handlers are attached once per created
 * holder and read the binding's current view model at click time, so a recycled holder acts on
 * whichever item it last bound. Reservation and slot listeners are optional; without one, their
 * taps do nothing.
 */
package appointments.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.AppointmentsItemHeaderBinding
import app.databinding2.AppointmentsItemReservationBinding
import app.databinding2.AppointmentsItemSlotBinding
import app.reservation.BookingState
import lv.chi.spendo.business.R
import ui.decoration.DividerDecoration

internal class AppointmentsAdapter(
    private val actionListener: DetailsListener,
    private val reservationListener: ReservationListener? = null,
    private val slotListener: SlotListener? = null
) : ListAdapter<BookingState, AppointmentsAdapter.AppointmentViewHolder>(AppointmentDiffCallback) {

    /**
     * The when has no else branch, so a new BookingState subtype fails compilation here until it
     * is given a layout.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is BookingState.HeaderState -> R.layout.appointments_item_header
        is BookingState.ReservationState -> R.layout.appointments_item_reservation
        is BookingState.SlotState -> R.layout.appointments_item_slot
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        // Each cast matches the holder created for the same layout id in onCreateViewHolder; a
        // view type that disagreed with the item type would throw ClassCastException.
        when (val state = getItem(position)) {
            is BookingState.HeaderState -> {
                holder as AppointmentViewHolder.HeaderViewHolder
                holder.binding.item = state.header
            }

            is BookingState.ReservationState -> {
                holder as AppointmentViewHolder.ReservationViewHolder
                holder.binding.viewModel = state.reservation
            }

            is BookingState.SlotState -> {
                holder as AppointmentViewHolder.SlotViewHolder
                holder.binding.viewModel = state.slot
            }
        }
        // Applies the new view model at once instead of on the next frame, so the row is measured
        // and drawn with this item's data rather than the previous one's.
        holder.binding.executePendingBindings()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An id other than the three layouts throws, and getItemViewType never returns one.
        return when (viewType) {
            R.layout.appointments_item_header -> {
                val binding = AppointmentsItemHeaderBinding.inflate(inflater, parent, false)
                AppointmentViewHolder.HeaderViewHolder(binding)
            }

            R.layout.appointments_item_reservation -> {
                val binding = AppointmentsItemReservationBinding.inflate(inflater, parent, false)
                AppointmentViewHolder.ReservationViewHolder(binding).apply {
                    // Title opens the reservation, and price asks to reschedule it, passing the
                    // already formatted date and time strings.
                    binding.title.setOnClickListener {
                        reservationListener?.onReservationTap(binding.viewModel!!.id)
                    }
                    binding.price.setOnClickListener {
                        binding.viewModel?.let { reserve ->
                            reservationListener?.onReservationReschedule(
                                reserve.id,
                                reserve.formattedDate,
                                reserve.formattedTime,
                            )
                        }
                    }
                    // Date and time taps both request a status change and differ only in the last
                    // argument, false for the date view and true for the time view, which the
                    // listener receives as forPayment.
                    binding.date.setOnClickListener {
                        binding.viewModel?.let { reserve ->
                            reservationListener?.onReservationStatusChange(
                                reserve.id,
                                reserve.finishWithCheckout,
                                reserve.isPlatformUser,
                                false
                            )
                        }
                    }
                    binding.time.setOnClickListener {
                        binding.viewModel?.let { reserve ->
                            reservationListener?.onReservationStatusChange(
                                reserve.id,
                                reserve.finishWithCheckout,
                                reserve.isPlatformUser,
                                true
                            )
                        }
                    }
                    // A tap elsewhere on the row opens details through the required listener, so
                    // it works even without a reservation listener.
                    itemView.setOnClickListener {
                        actionListener.onDetailsRequested(binding.viewModel!!.deepLink)
                    }
                }
            }

            R.layout.appointments_item_slot -> {
                val binding = AppointmentsItemSlotBinding.inflate(inflater, parent, false)
                AppointmentViewHolder.SlotViewHolder(binding).apply {
                    // Notes view cancels and duration view edits the slot by id, while the root
                    // opens its details.
                    binding.notesView.setOnClickListener {
                        slotListener?.onSlotCancel(binding.viewModel!!.id)
                    }
                    binding.durationView.setOnClickListener {
                        slotListener?.onSlotEdit(binding.viewModel!!.id)
                    }
                    binding.root.setOnClickListener {
                        actionListener.onDetailsRequested(binding.viewModel!!.deepLink)
                    }
                }
            }

            else -> throw IllegalStateException("Unexpected view type: $viewType")
        }
    }

    companion object AdapterFactory {
        /**
         * The predicate draws a divider only when neither neighbour is the header layout and the
         * second one is not RecyclerView.NO_POSITION, so headers never get dividers next to them.
         */
        fun createDividerDecoration(context: Context): RecyclerView.ItemDecoration =
            DividerDecoration.createDividerWithPredicate(context) { first, second ->
                first != R.layout.appointments_item_header &&
                    second != R.layout.appointments_item_header && second != RecyclerView.NO_POSITION
            }
    }

    /**
     * Items of different subtypes are never treated as the same item or the same content.
     */
    private object AppointmentDiffCallback : DiffUtil.ItemCallback<BookingState>() {
        /**
         * The lint suppression covers equality on the sealed type; reservation and slot contents
         * compare the whole wrapped state with ==.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: BookingState,
            newItem: BookingState
        ): Boolean =
            when (oldItem) {
                is BookingState.HeaderState ->
                    newItem is BookingState.HeaderState && oldItem.header == newItem.header

                is BookingState.ReservationState ->
                    newItem is BookingState.ReservationState && newItem == oldItem

                is BookingState.SlotState ->
                    newItem is BookingState.SlotState && newItem == oldItem
            }

        /**
         * Reservations and slots keep their identity by id, so a changed status rebinds the row in
         * place. Headers are matched by equal header value, so a changed header is removed and
         * reinserted rather than updated.
         */
        override fun areItemsTheSame(
            oldItem: BookingState,
            newItem: BookingState
        ): Boolean = when (oldItem) {
            is BookingState.HeaderState ->
                newItem is BookingState.HeaderState && oldItem.header == newItem.header

            is BookingState.ReservationState ->
                newItem is BookingState.ReservationState && newItem.reservation.id == oldItem.reservation.id

            is BookingState.SlotState ->
                newItem is BookingState.SlotState && newItem.slot.id == oldItem.slot.id
        }
    }

    /**
     * Each subtype overrides binding with its generated binding class, giving typed access in
     * onBindViewHolder while the base type still reaches executePendingBindings.
     */
    sealed class AppointmentViewHolder(
        open val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        class HeaderViewHolder(
            override val binding: AppointmentsItemHeaderBinding
        ) : AppointmentViewHolder(binding)

        class ReservationViewHolder(
            override val binding: AppointmentsItemReservationBinding
        ) : AppointmentViewHolder(binding)

        class SlotViewHolder(
            override val binding: AppointmentsItemSlotBinding
        ) : AppointmentViewHolder(binding)

    }
}
