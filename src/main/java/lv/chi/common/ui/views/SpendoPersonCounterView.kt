/*
 * Integer stepper with minus and plus buttons around a label, built on ActionRowBinding. Every
 * change to count goes through its setter, which clamps the value to the range from min to max and
 * redraws the buttons and label. The min and max setters reassign count, and allowMore redraws, so
 * the display follows new bounds. Clicks change count and then schedule one delayed listener call,
 * so quick taps collapse into a single notification carrying the latest value.
 */
package lv.chi.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding3.ActionRowBinding

/**
 * Counter view to provide increase/decrease button for integer counter
 */
class SpendoPersonCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        private const val NOTIFY_DELAY_DEFAULT_MS = 100L
    }

    private var countListener: ((Int) -> Unit)? = null
    private var count: Int = 1
        set(value) {
            // Clamps into range, so with min 1 and max 5, 0 becomes 1 and 9 becomes 5.
            field = minOf(max, maxOf(min, value))
            updateViews(binding)
        }

    var min: Int = 1
        set(value) {
            // A negative minimum becomes 0.
            field = maxOf(0, value)
            count = count // call update knowing that min is changed
        }

    var max: Int = Int.MAX_VALUE
        set(value) {
            field = value
            count = count // call update knowing that max is changed
        }

    /**
     * Whether the count may be increased; enabled by default
     */
    var allowMore: Boolean = true
        set(value) {
            field = value
            updateViews(binding)
        }

    private val binding: ActionRowBinding = ActionRowBinding.inflate(LayoutInflater.from(context), this, true)

    private val notifyRunnable = Runnable {
        notifyListener()
    }

    init {
        binding.firstButton.setOnClickListener(::onMinusClicked)
        binding.secondButton.setOnClickListener(::onPlusClicked)

        updateViews(binding)
    }

    private fun onMinusClicked(view: View) {
        count--
        scheduleNotify()
    }

    private fun onPlusClicked(view: View) {
        count++
        scheduleNotify()
    }

    private fun notifyListener() {
        countListener?.invoke(count)
    }

    private fun updateViews(binding: ActionRowBinding) {
        // Plus is disabled at max or when allowMore is false, and minus is disabled only at min.
        binding.secondButton.isEnabled = allowMore && (count != max)
        binding.firstButton.isEnabled = count != min
        binding.label.text = count.toString()
    }

    fun setCountListener(listener: (Int) -> Unit) {
        this.countListener = listener
    }

    /**
     * While no window is attached, handler is null and nothing is posted. Re-posting restarts the
     * 100 ms wait, so taps closer together than that produce one listener call.
     */
    private fun scheduleNotify() = handler?.run {
        removeCallbacks(notifyRunnable)
        postDelayed(notifyRunnable, NOTIFY_DELAY_DEFAULT_MS)
    }

    /**
     * Changes count without scheduling a listener call. The setter still clamps the value and
     * refreshes the views.
     */
    fun setInitialCount(count: Int) {
        if (this.count != count) {
            this.count = count
        }
    }
}
