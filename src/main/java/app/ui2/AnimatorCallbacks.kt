/*
 * Adapts Android's four-method animator listener into optional lambdas, so a caller supplies only
 * the events it cares about. Each override forwards the animator to its matching lambda, and any
 * lambda left null turns that event into a no-op.
 */
package app.ui2

import android.animation.Animator

class AnimatorCallbacks(
    private val onStartCallback: ((animation: Animator) -> Unit)? = null,
    private val onEndCallback: ((animation: Animator) -> Unit)? = null,
    private val onCancelCallback: ((animation: Animator) -> Unit)? = null,
    private val onRepeatCallback: ((animation: Animator) -> Unit)? = null,
) : android.animation.Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        onStartCallback?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        onEndCallback?.invoke(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        onCancelCallback?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        onRepeatCallback?.invoke(animation)
    }
}
