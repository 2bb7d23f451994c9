/*
 * Shows a numeric badge on a bottom navigation tab and removes it when count is zero or negative;
 * the number and both offsets are written only when the displayed number changes.
 */
package app.ui.util

import androidx.annotation.IdRes
import lv.chi.spendo.business.R.dimen as DimenRes
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.updateBadge(@IdRes tabId: Int, count: Int) {
    if (count <= 0) {
        removeBadge(tabId)
    } else {
        val badge = getOrCreateBadge(tabId)
        if (badge.number != count) {
            val offset = resources.getDimensionPixelOffset(DimenRes.badge_offset)
            badge.number = count
            badge.horizontalOffset = offset
            badge.verticalOffset = offset
        }
    }
}
