/*
 * Builds the country picker dialog in code: a search field above a list, backed by a view model
 * that loads the countries and filters them by the typed query. Typed text goes to the view model,
 * the view model's live list replaces the adapter's contents, and a tap hands the chosen country
 * to a listener and dismisses the dialog. The view model comes from a ViewModelProvider, so it and
 * its query survive re-creation of the dialog.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.country.Country
import app.countrycodes.CountryCodePicker
import app.ui2.SimpleTextWatcher
import countrypicker.CountryCodePickerViewModel

/**
 * Searchable list of countries with their dialling codes; the picked country is handed to the
 * parent fragment, or else the activity, as a [CountryCodePicker.CountrySelectionListener].
 */
class CountryCodeDialog : DialogFragment() {

    private val viewModel by lazy {
        ViewModelProvider(this, CountryCodePickerViewModel.ViewModelFactory(CountryCodePicker.getRepository(requireContext())))
            .get(CountryCodePickerViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getInt already returns 0 for a missing key, and the elvis covers missing arguments. A
        // theme of 0 makes the AlertDialog builder use the context's default dialog theme.
        val theme = arguments?.getInt("lv.chi.chilicountrycodes.ui.dialogTheme") ?: 0
        val context = requireContext()
        val adapter = ArrayAdapter<Country>(context, android.R.layout.simple_list_item_1, mutableListOf())
        val search = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            addTextChangedListener(SimpleTextWatcher(onTextChangedCallback = { text, _, _, _ ->
                viewModel.setQuery(text.toString())
            }))
        }
        val list = ListView(context).apply {
            this.adapter = adapter
            setOnItemClickListener { _, _, position, _ -> onCountryPicked(adapter.getItem(position) ?: return@setOnItemClickListener) }
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Observed with the fragment as lifecycle owner. Each update clears the adapter and then
        // refills it, so the list shows only the latest result.
        viewModel.countriesLiveData.observe(this) {
            adapter.clear()
            adapter.addAll(it)
        }
        if (savedInstanceState == null) viewModel.loadCountries()
        return AlertDialog.Builder(context, theme)
            .setView(content)
            .create()
    }

    private fun onCountryPicked(country: Country) {
        val listener = (parentFragment as? CountryCodePicker.CountrySelectionListener)
            ?: (activity as? CountryCodePicker.CountrySelectionListener)
        listener?.onCountrySelected(country)
        dismiss()
    }
}
