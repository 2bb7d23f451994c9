/*
 * Adapts ViewPager2's page-change callback into three optional lambdas. Each override forwards its
 * arguments unchanged to the matching lambda, and a null lambda makes that event a no-op, so
 * callers can handle only selection, scrolling or state changes.
 */
package app.ui2

import androidx.viewpager2.widget.ViewPager2

class PageChangeCallback(
    private val onPageScrolledCallback: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null,
    private val onPageSelectedCallback: ((position: Int) -> Unit)? = null,
    private val onPageStateChangedCallback: ((state: Int) -> Unit)? = null,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        onPageStateChangedCallback?.invoke(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolledCallback?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelectedCallback?.invoke(position)
    }
}
