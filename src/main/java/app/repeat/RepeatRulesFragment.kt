/*
 * Bottom sheet listing the default repeat rules for a date passed in through newInstance. onAttach
 * resolves the host listener first. A tap on a row forwards the rule to that listener and closes
 * the sheet, while the toolbar navigation closes it without a choice.
 */
package app.repeat

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.base.BindingBottomSheet as BaseBindingFragment
import app.databinding2.RecyclerToolbarBinding
import lv.chi.spendo.business.R
import org.threeten.bp.ZonedDateTime
import ui.decoration.DividerDecoration

class RepeatRulesFragment : BaseBindingFragment<RecyclerToolbarBinding>() {

    override val layoutId = R.layout.repeat_rules_fragment

    private lateinit var listener: RepeatListener

    /**
     * The listener is only read on a click, which comes after onAttach has set it.
     */
    private val adapter = RepeatRuleAdapter {
        listener.onRepeatRuleSelected(it)
        close()
    }

    override fun onViewBound(binding: RecyclerToolbarBinding, savedInstanceState: Bundle?) {
        // toolbar
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        // recycler view
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerDecoration.createDivider(requireContext()))
        // load data
        adapter.setItems(RepeatRuleItem.defaultRules(requireArguments().getSerializable(KEY_DATE) as ZonedDateTime))
    }

    private fun onNavigationClick(v: View) {
        close()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is the parent fragment if there is one, otherwise the activity. A host that
        // does not implement RepeatListener makes attachment fail with ClassCastException.
        val fragment = parentFragment ?: activity
        if (fragment is RepeatListener)
            listener = fragment
        else
            throw ClassCastException("$fragment must implement ${RepeatListener::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BusinessTheme)
    }

    companion object {
        private const val KEY_DATE = "timeslot_start"

        fun newInstance(date: ZonedDateTime): RepeatRulesFragment {
            return RepeatRulesFragment().apply {
                arguments = bundleOf(
                    KEY_DATE to date
                )
            }
        }
    }
}
