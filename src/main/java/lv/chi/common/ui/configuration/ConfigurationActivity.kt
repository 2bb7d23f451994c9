/*
 * Shows a form that edits two stored values. The Settings value is bound to the form's name field,
 * and the ThemeSettings value is bound to its email field. Both are loaded into the binding once
 * in onCreate. Each is written back only when its own button is tapped: save stores the first and
 * delete stores the second. Either save then shows a short toast. The toolbar's navigation button
 * closes the activity.
 */
package lv.chi.common.ui.configuration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.databinding3.EditFormBinding
import org.koin.android.ext.android.inject
import lv.chi.spendo.business.R.layout as LayoutIds
import settings.Settings
import settings.ThemeSettings

class ConfigurationActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context) = Intent(context, ConfigurationActivity::class.java)
    }

    private val settings: Settings by inject()
    private val themeSettings: ThemeSettings by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<EditFormBinding>(this, LayoutIds.configuration_activity)
        binding.toolbar.setNavigationOnClickListener(this::onNavigateClick)
        binding.name = settings.load()
        binding.saveButton.setOnClickListener { saveFirstSetting(binding, it) }
        binding.email = themeSettings.load()
        binding.deleteButton.setOnClickListener { saveSecondSetting(binding, it) }
    }

    private fun onNavigateClick(view: View) {
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, not just this screen.
        finishAffinity()
    }

    private fun saveFirstSetting(binding: EditFormBinding, view: View) {
        settings.save(binding.name)
        showSavedToast()
    }

    private fun saveSecondSetting(binding: EditFormBinding, view: View) {
        themeSettings.save(binding.email)
        showSavedToast()
    }

    private fun showSavedToast() {
        Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT).show()
    }
}
