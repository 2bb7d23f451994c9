// Stand-in for the swipe-action library's SwipeActionView (lv.chi.swipeaction), which no registry
// serves: a FrameLayout whose last child is the content and whose other children lie behind it,
// uncovered by dragging the content sideways.
package lv.chi.swipeaction

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class SwipeActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val enabledDirections = mutableSetOf(SwipeDirection.Left, SwipeDirection.Right)
    private var listener: SwipeGestureListener? = null

    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false

    private val content: View?
        get() = if (childCount == 0) null else getChildAt(childCount - 1)

    fun setDirectionEnabled(direction: SwipeDirection, enabled: Boolean) {
        if (enabled) enabledDirections.add(direction) else enabledDirections.remove(direction)
        val translation = content?.translationX ?: 0f
        if ((translation < 0 && direction == SwipeDirection.Left && !enabled) ||
            (translation > 0 && direction == SwipeDirection.Right && !enabled)
        ) {
            reset()
        }
    }

    fun isDirectionEnabled(direction: SwipeDirection): Boolean = direction in enabledDirections

    fun setSwipeGestureListener(listener: SwipeGestureListener?) {
        this.listener = listener
    }

    /** Puts the content back in place at once. */
    fun reset() {
        content?.animate()?.cancel()
        content?.translationX = 0f
        dragging = false
    }

    /** The widest the content may move: the width of the views behind it, or the whole view. */
    private fun maxOffset(): Float {
        var widest = 0
        for (i in 0 until childCount - 1) widest = maxOf(widest, getChildAt(i).width)
        return (if (widest > 0) widest else width).toFloat()
    }

    private fun clamp(translation: Float): Float {
        val max = maxOffset()
        val min = if (isDirectionEnabled(SwipeDirection.Left)) -max else 0f
        val top = if (isDirectionEnabled(SwipeDirection.Right)) max else 0f
        return translation.coerceIn(min, top)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (enabledDirections.isEmpty() || content == null) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startTranslation = content!!.translationX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                if (abs(dx) > touchSlop && abs(dx) > abs(dy) && clamp(startTranslation + dx) != startTranslation) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = content ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                startTranslation = view.translationX
                return enabledDirections.isNotEmpty()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                if (!dragging && abs(dx) > touchSlop) dragging = true
                if (dragging) view.translationX = clamp(startTranslation + dx)
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) release(view) else if (view.translationX != 0f) settle(view, 0f)
                dragging = false
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                settle(view, if (abs(view.translationX) >= maxOffset() / 2) view.translationX else 0f)
                dragging = false
                return true
            }
        }
        return false
    }

    private fun release(view: View) {
        val translation = view.translationX
        val max = maxOffset()
        if (abs(translation) < max / 2) {
            settle(view, 0f)
            return
        }
        settle(view, if (translation < 0) -max else max)
        if (listener?.onSwiped(this) == true) settle(view, 0f)
    }

    private fun settle(view: View, target: Float) {
        view.animate().cancel()
        view.animate().translationX(target).setDuration(150L).start()
    }
}
