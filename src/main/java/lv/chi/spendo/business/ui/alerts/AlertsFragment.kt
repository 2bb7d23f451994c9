/*
 * Shows alerts as two swipeable tabs. The pager gets an AlertsPagerAdapter, and a
 * TabLayoutMediator labels each tab from the adapter's title resource. Setup happens when the view
 * is bound and is undone before unbinding, which detaches the mediator and drops the adapter.
 */
package lv.chi.spendo.business.ui.alerts

import android.os.Bundle
import app.base.BindingFragment
import app.databinding2.PagerTabsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.adapter.FragmentStateAdapter
import lv.chi.spendo.business.R

class AlertsFragment : BindingFragment<PagerTabsBinding>() {
    override val layoutResId = R.layout.alerts_fragment

    private lateinit var tabMediator: TabLayoutMediator

    override fun onViewBound(binding: PagerTabsBinding, savedState: Bundle?) {
        val adapter = AlertsPagerAdapter(this)

        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = 1

        tabMediator = TabLayoutMediator(binding.tabLayout, binding.pager,
            TabConfigurator(adapter)).also { it.attach() }
    }

    /**
     * Works only with an AlertsPagerAdapter; any other adapter makes the cast in onConfigureTab
     * throw ClassCastException.
     */
    class TabConfigurator(private val adapter: FragmentStateAdapter) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            (adapter as AlertsPagerAdapter).getTabTitleRes(position)
                .also { res -> tab.setText(res) }
        }
    }

    override fun onBeforeUnbind(binding: PagerTabsBinding) {
        tabMediator.detach()
        binding.pager.adapter = null
    }
}
