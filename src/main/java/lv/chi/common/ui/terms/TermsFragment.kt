/*
 * Shows the terms screen: it wires the toolbar to navigation and titles it, and makes two text
 * views log a tracker event and hand a link string to DialogHelper.openUrl. It also logs the
 * screen view on every resume.
 */
package lv.chi.common.ui.terms

import android.os.Bundle
import app.base.BindingFragment
import app.databinding3.ToolbarBindingBase
import app.ui.util.ToolbarHelper
import lv.chi.spendo.business.R
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.util.DialogHelper

class TermsFragment :
    BindingFragment<ToolbarBindingBase>() {
    override val layoutId: Int = R.layout.fragment_terms

    override fun onViewBound(binding: ToolbarBindingBase, savedInstanceState: Bundle?) {
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.title = getString(R.string.terms_title)
        // subtitleText opens the terms link and titleText opens the privacy policy link. Each
        // click is logged before the link is opened.
        binding.subtitleText.setOnClickListener {
            tracker.logEvent("terms_tos_clicked")
            DialogHelper.openUrl(getString(R.string.link_toc), requireContext())
        }
        binding.titleText.setOnClickListener {
            tracker.logEvent("terms_privacy_clicked")
            DialogHelper.openUrl(getString(R.string.link_privacy_policy), requireContext())
        }

        ToolbarHelper.applyToolbarOffset(binding.toolbar, toolbarOffset)
    }

    override fun onResume() {
        super.onResume()
        // Logging in onResume counts every return to this screen, not only its first creation.
        tracker.logScreen(requireActivity(), "Terms")
    }
}
