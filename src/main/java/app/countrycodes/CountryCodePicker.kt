/*
 * Holds a process-wide country repository and opens the country code dialog. setRepository lets
 * callers supply the repository ahead of getRepository. The dialog gets its theme through its
 * arguments bundle.
 */
package app.countrycodes

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.country.Country
import app.country.CountryRepository
import dialogs.CountryCodeDialog

object CountryCodePicker {
    interface CountrySelectionListener {
        fun onCountrySelected(country: Country)
    }

    private var repository: CountryRepository? = null

    /**
     * Returns the repository passed to setRepository, or, when none was set, one built from
     * context with CountryRepository.create.
     */
    fun getRepository(context: Context): CountryRepository {
        return repository ?: CountryRepository.create(context)
    }

    fun setRepository(repository: CountryRepository) {
        CountryCodePicker.repository = repository
    }

    fun showDialog(fragmentManager: FragmentManager, dialogTheme: Int) {
        val dialog = CountryCodeDialog()
        // The theme travels in the arguments bundle, so it is kept when the fragment is recreated.
        dialog.arguments = bundleOf(
            "lv.chi.chilicountrycodes.ui.dialogTheme" to dialogTheme
        )
        // The tag identifies this dialog in the fragment manager, for example for
        // findFragmentByTag.
        dialog.show(fragmentManager, "lv.chi.chilicountrycodes.ui.dialog")
    }
}
