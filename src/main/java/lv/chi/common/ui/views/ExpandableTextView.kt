/*
 * A text view that animates between a line-limited height and the full text height. toggle calls
 * expand() while expanded, which shrinks the view, and collapse() while not, which grows it. Each
 * animation measures both heights at the current width, animates the height with a ValueAnimator,
 * then restores wrap_content, flips expanded and notifies toggleListener. updateState sets the
 * state at once with no animation. onMeasure gives zero height to a resting collapsed view when
 * collapsedMaxLines is 0.
 */
package lv.chi.common.ui.views

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) :
    AppCompatTextView(context, attrs, defStyle) {
    /**
     * Called at the end of an animation with the new expanded value. updateState never calls it.
     */
    var toggleListener: ((ExpandableTextView, Boolean) -> Unit)? = null

    private var expanded = false
    private var collapsedHeight = 0
    /**
     * Set when an animation starts and cleared when it ends. While it is set, expand and collapse
     * both return false, so a second toggle mid-animation is ignored.
     */
    private var animating = false
    var interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
    var animationDuration: Long = 250
    /**
     * Read from maxLines once, when the view is constructed. A negative value turns off both
     * animations.
     */
    private var collapsedMaxLines = maxLines
    private var collapsible = true

    /**
     * Puts the height back to wrap_content after the animation left a fixed height on the view.
     */
    private fun resetLayoutHeight() {
        val layoutParams = getLayoutParams()
        if (layoutParams == null) {
            setLayoutParams(null)
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setLayoutParams(layoutParams)
        }
    }

    // Animates an expanded view from its full height down to the collapsed line count.
    fun expand(): Boolean {
        // Returns false when the view is not collapsible, is already collapsed, is mid-animation,
        // or has a negative collapsed line count.
        if (!collapsible || !expanded || animating || collapsedMaxLines < 0) return false
        maxLines = Int.MAX_VALUE
        // An exact current width with an unspecified height measures the full text height. The
        // second measure, with collapsedMaxLines, gives the target height.
        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val startHeight = measuredHeight
        maxLines = collapsedMaxLines
        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        collapsedHeight = measuredHeight
        val heightAnimator = ValueAnimator.ofInt(startHeight, collapsedHeight)
        heightAnimator.interpolator = interpolator
        heightAnimator.duration = animationDuration
        // Setting height calls TextView.setHeight, which fixes both the minimum and maximum height
        // in pixels on each frame.
        heightAnimator.addUpdateListener { animation ->
            height = animation.animatedValue as Int
        }
        heightAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {
                // Setting maxLines again replaces the pixel maximum left by the last animation
                // frame.
                maxLines = collapsedMaxLines
                resetLayoutHeight()
                expanded = false
                animating = false
                toggleListener?.invoke(this@ExpandableTextView, false)
            }

            override fun onAnimationStart(p0: Animator) {
                animating = true
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        heightAnimator.start()

        return true
    }

    // Animates a collapsed view up to the height of the whole text.
    fun collapse(): Boolean {
        if (!collapsible || expanded || animating || collapsedMaxLines < 0) return false
        maxLines = collapsedMaxLines
        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        collapsedHeight = measuredHeight
        maxLines = Int.MAX_VALUE
        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val endHeight = measuredHeight
        // If the whole text already fits in the collapsed lines, nothing animates, expanded stays
        // false and the call returns false.
        if (endHeight == collapsedHeight) return false
        val heightAnimator = ValueAnimator.ofInt(collapsedHeight, endHeight)
        heightAnimator.interpolator = interpolator
        heightAnimator.duration = animationDuration
        heightAnimator.addUpdateListener { animation ->
            height = animation.animatedValue as Int
        }
        heightAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {
                // Clears the pixel bounds left by the last setHeight so the view can wrap the full
                // text.
                maxHeight = Int.MAX_VALUE
                minHeight = 0
                resetLayoutHeight()
                expanded = true
                animating = false
                toggleListener?.invoke(this@ExpandableTextView, true)
            }

            override fun onAnimationStart(p0: Animator) {
                animating = true
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        heightAnimator.start()

        return true
    }

    /**
     * Applies a state at once, with no animation and no listener call. With collapsible false the
     * text is shown in full and toggle does nothing.
     */
    fun updateState(
        collapsible: Boolean,
        expand: Boolean
    ) {
        this.collapsible = collapsible
        if (!collapsible) {
            this.expanded = true
            maxLines = Int.MAX_VALUE
        } else {
            expanded = expand
            if (expanded) {
                maxLines = Int.MAX_VALUE
            } else {
                maxLines = collapsedMaxLines
            }
        }
        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        resetLayoutHeight()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With zero collapsed lines a resting collapsed view takes no height at all
        super.onMeasure(
            widthMeasureSpec,
            if (collapsedMaxLines == 0 && !expanded && !animating) {
                // For example, with collapsedMaxLines 0 a resting collapsed view is measured at
                // exactly 0. While animating, the given spec passes through so the animated height
                // shows.
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            } else {
                heightMeasureSpec
            }
        )
    }

    /**
     * Returns whether an animation started. It is false when the view is not collapsible or when
     * the chosen method refuses.
     */
    fun toggle(): Boolean {
        return if (collapsible) {
            if (expanded) {
                expand()
            } else {
                collapse()
            }
        } else {
            false
        }
    }
}
