package app.ui.util

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.abs

// Returns an 8dp radius only once the current value has reached the total.
fun cornerRadiusFor(
    total: Int,
    current: Int,
    resources: Resources,
): Float {
    // Example: total 10, current -10 gives progress 1 and the rounded radius; any other value
    // gives 0.
    val progress = abs(current).toFloat() / total
    val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    return if (progress != 1f) 0f else radius
}
