/*
 * Shows a waiting-for-payment screen for one reservation while a PostPaymentStore turns actions
 * into states. onCreate builds the store from the navigation argument's reservation id and
 * subscribes until destroy. Each resume subscribes to reservation pushes until pause and
 * dispatches LoadDetails. Each state feeds VisibilityState, which the binding gets through
 * setWaitingHandler, and on each repeat the looping animation checks its buttonEnabled flag to
 * decide when to play the outro.
 */
package lv.chi.spendo.business.ui.appointment.checkout.waiting

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.databinding2.WaitingPaymentBinding
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import push.PushChannelRouter
import app.ui2.AnimatorCallbacks
import app.reservation.waitingpayment.PostPaymentStore
import app.reservation.waitingpayment.WaitingPaymentFragmentArgs

class WaitingPaymentFragment : BindingFragment<WaitingPaymentBinding>() {

  override val layoutId: Int = R.layout.waiting_payment_fragment

  /**
   * Despite its name, this holds the navigation arguments, and only reservationId is read from
   * them.
   */
  private val waitingViewModel by navArgs<WaitingPaymentFragmentArgs>()

  private val checkoutViewModel by viewModel<PostPaymentStore>()

  private val pushUpdateTracker by inject<PushChannelRouter>()

  private val state = VisibilityState()

  override fun onViewBound(binding: WaitingPaymentBinding, savedInstanceState: Bundle?) {
    with(binding) {
      setWaitingHandler(state)
      toolbar.setupWithNavController(findNavController())
      toolbar.title = getString(R.string.appointment_business_waiting_payment_page_title)

      actionButton.setOnClickListener { onCancelClick(it) }

      playIntroSegment(animationView)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The lambda builds a State seeded with the reservation id from the navigation arguments.
    checkoutViewModel.reduxStore {
      PostPaymentStore.State(reservationId = waitingViewModel.reservationId)
    }
        .subscribe(::onViewStateChanged)
        .untilDestroy()
  }

  override fun onResume() {
    super.onResume()
    // The push subscription lives from resume to pause, so pushes reach the store only while the
    // screen is resumed, and details are requested again on every resume.
    pushUpdateTracker.reservationUpdates()
        .subscribe(::onPushReceived)
        .bindUntilPause()
    checkoutViewModel.dispatch(PostPaymentStore.Action.LoadDetails)
  }

  /**
   * Uses frames 0 - 35 from the animation for starting, 35 - 65 for the loop and
   * 65 - end for the finishing animation.
   */
  private fun playIntroSegment(animationView: LottieAnimationView) {
    animationView.apply {
      setAnimation(R.raw.lottie_waiting_payment)
      setMinAndMaxFrame(0, 35)
      // A repeat count of 1 plays the intro segment once more before the end callback starts the
      // loop.
      repeatCount = 1
      addAnimatorListener(
          AnimatorCallbacks(
              onEndCallback = {
                playLoopSegment(animationView)
              }
          )
      )
      playAnimation()
    }
  }

  private fun playLoopSegment(animationView: LottieAnimationView) {
    animationView.apply {
      // Speed is flipped here and again in the outro, so the loop runs with the opposite sign to
      // the intro and outro.
      reverseAnimationSpeed()
      // The intro's listener goes first: cancelling reports an end, which would start the loop
      // again, and so would the outro's end.
      removeAllAnimatorListeners()
      cancelAnimation()
      setMinAndMaxFrame(35, 65)
      // INFINITE repeats forever; the loop only ends when a repeat finds the button enabled.
      repeatCount = LottieDrawable.INFINITE
      addAnimatorListener(
          AnimatorCallbacks(
              onRepeatCallback = {
                // If there is still some waiting, then just loop, otherwise close the loop
                // by going to the outro animation
                if (state.buttonEnabled.get()) {
                  playOutroSegment(animationView)
                }
              }
          )
      )
      playAnimation()
    }
  }

  private fun playOutroSegment(animationView: LottieAnimationView) {
    animationView.apply {
      // The loop's listener goes, so the outro's repeat does not restart the outro.
      removeAllAnimatorListeners()
      cancelAnimation()
      reverseAnimationSpeed()
      // An upper bound of Int.MAX_VALUE leaves the segment open up to the animation's end.
      setMinAndMaxFrame(65, Int.MAX_VALUE)
      repeatCount = 1
      // No listener remains at this point, so nothing follows once the outro's repeat finishes.
      playAnimation()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private fun onCancelClick(view: View) {
    checkoutViewModel.dispatch(PostPaymentStore.Action.CancelRequested)
  }

  private fun onPushReceived(reservationId: String) {
    checkoutViewModel.dispatch(PostPaymentStore.Action.PushReceived(reservationId))
  }

  private fun onViewStateChanged(state: PostPaymentStore.State) {
    // closeSelf takes priority: navigation goes back and no other field of this state is applied.
    if (state.closeSelf) {
      navigationListener.back()
      return
    }

    // paymentDone enables the button and also lets the running loop switch to the outro at its
    // next repeat.
    this.state.buttonEnabled.set(state.paymentDone)
    this.state.loadingVisible.set(state.loading)
    // A snackbar appears for each emitted state whose error is non-null, and its action asks the
    // store to replay its last action.
    if (state.error != null) {
      showErrorSnackBar(state.error) { checkoutViewModel.replayLastAction() }
    }
  }

  /**
   * Both flags start false, so loading stays hidden and the button stays disabled until the first
   * state sets them.
   */
  class VisibilityState {
    val loadingVisible = ObservableBoolean(false)
    val buttonEnabled = ObservableBoolean(false)
  }
}
