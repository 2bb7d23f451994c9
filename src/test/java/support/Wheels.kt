/*
 * Scrolls a picker wheel by the distance between the target row's centre and the wheel's centre,
 * then advances the main looper by three seconds so that the scroll can finish.
 */
package support

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drags the picker wheel until its row at [position] stands in its middle, and lets it settle there. */
fun dragWheel(wheel: RecyclerView, position: Int) {
    wheel.scrollToPosition(position)
    val row = waitFor { wheel.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.height > 0 } }
    wheel.smoothScrollBy(0, (row.top + row.bottom) / 2 - wheel.height / 2)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
}
