/*
 * Shows a bottom sheet where the user picks a spot count for one reservation, starting from its
 * current count. newInstance puts the arguments into the fragment's bundle, and onViewBound reads
 * them back to set the label and the counter limit. Counter changes are copied into the bound
 * state. On confirm, a changed count goes to the parent fragment or activity that onAttach found.
 * onAttach must run before confirm because the listener is lateinit.
 */
package lv.chi.common.ui.selectors

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.base.BindingBottomSheet as BaseBindingFragment
import app.databinding3.PersonCounterBinding
import kotlinx.parcelize.Parcelize
import lv.chi.spendo.business.R.layout as LayoutIds
import lv.chi.spendo.business.R.string as StringIds
import app.util.FormatText

class SelectSpotCountFragment : BaseBindingFragment<PersonCounterBinding>() {

	class SpotCountState {
		val items = ObservableField<FormatText>()
		val args = ObservableField<SelectSpotCountArgs>()
		val spotCount = ObservableInt(0)
	}

	interface OnSpotCountChangedListener {
		fun onSpotCountChanged(reservationId: String, spotCount: Int)
	}

	/**
	 * Set in onAttach from the parent fragment, or the activity if there is none; attaching throws
	 * if that object does not implement the interface.
	 */
	private lateinit var listener: OnSpotCountChangedListener

	override val layoutId: Int = LayoutIds.select_spot_count_fragment

	private val state = SpotCountState()

	companion object {
		fun newInstance(args: SelectSpotCountArgs): SelectSpotCountFragment {
			val fragment = SelectSpotCountFragment().apply {
				// This key must match the one onViewBound reads back.
				arguments = bundleOf("spotCountArgs" to args)
			}
			return fragment
		}
	}

	@Keep
	@Parcelize
	data class SelectSpotCountArgs(
		val reservationId: String,
		val spots: Int,
		val totalTakenSpots: Int,
		val maxSpots: Int,
		val showClient: Boolean = false,
		val decreaseOnly: Boolean = false, //when set to true allows decrease only, not increase
		val avatar: String? = null,
		val name: String? = null,
		val firstName: String? = null,
		val lastName: String? = null,
		val contact: String? = null,
		val isDrarotorUser: Boolean? = null,
	): Parcelable

	override fun onViewBound(binding: PersonCounterBinding, savedInstanceState: Bundle?) {
		binding.viewModel = state

		val args = requireNotNull(requireArguments().getParcelable<SelectSpotCountArgs>("spotCountArgs"))

		state.args.set(args)

		// This is the free spots plus this reservation's own spots. For example, max 10 with 7
		// taken, 2 of them its own, gives 10 - 7 + 2 = 5.
		val newAvailableSpots = args.maxSpots - args.totalTakenSpots + args.spots

		if (args.showClient) {
			state.items.set(FormatText.TwoArgText(StringIds.available_of_max_spots, newAvailableSpots.toString(), args.maxSpots.toString()))
		}
		else {
			state.items.set(FormatText.SingleIntArgText(StringIds.spot_count, args.spots))
		}

		// Capping the counter at the current count lets it only go down.
		if (args.decreaseOnly) {
			binding.counterView.max = args.spots
		}
		else {
			binding.counterView.max = newAvailableSpots
		}

		state.spotCount.set(args.spots)
		binding.counterView.setInitialCount(args.spots)
		// Keeps spotCount in step with the counter so confirm reads the latest value.
		binding.counterView.setCountListener { count ->
			state.spotCount.set(count)
		}

		// plusButton confirms and minusButton only dismisses.
		binding.plusButton.setOnClickListener { view: View -> onConfirmClicked(args, view) }
		binding.minusButton.setOnClickListener { view: View -> onCancelClicked(view) }
	}

	private fun onConfirmClicked(args: SelectSpotCountArgs, view: View) {
		// The listener fires only when the count differs from the starting count, and the sheet
		// closes either way.
		if (state.spotCount.get() != args.spots) {
			listener.onSpotCountChanged(args.reservationId, state.spotCount.get())
		}

		dismiss()
	}

	private fun onCancelClicked(view: View) {
		dismiss()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		val parent = parentFragment ?: activity
		listener = parent as? OnSpotCountChangedListener
			?: throw ClassCastException("$parent must implement ${OnSpotCountChangedListener::class}")
	}
}
