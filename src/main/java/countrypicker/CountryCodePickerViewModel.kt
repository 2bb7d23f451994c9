/*
 * Keeps a cached country list for a picker and publishes either the full list or a filtered view
 * of it through one LiveData. loadCountries fetches once into the cache and posts it. setQuery
 * then filters that cache, so a query made before loading finishes searches an empty list.
 */
package countrypicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.country.Country
import app.country.CountryRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountryCodePickerViewModel(private val countryRepository: CountryRepository) : ViewModel() {

    class ViewModelFactory(private val repo: CountryRepository) :
        ViewModelProvider.NewInstanceFactory() {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory should only be asked for
            // CountryCodePickerViewModel.
            return CountryCodePickerViewModel(repo) as T
        }
    }

    val countriesLiveData: LiveData<List<Country>> get() = _countries
    private val _countries = MutableLiveData<List<Country>>()
    /**
     * The unfiltered list that every query filters from.
     */
    private var countries: List<Country> = listOf()

    init {
        // Observers see an empty list until loading finishes.
        _countries.postValue(listOf())
    }

    fun loadCountries() {
        viewModelScope.launch {
            countries = countryRepository.fetchCountries()
            _countries.postValue(countries)
        }
    }

    fun setQuery(filter: String?) {
        // A null query shows the full cached list again.
        if (filter == null) {
            _countries.postValue(countries)
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            // Case-insensitive match anywhere in the displayed text, which starts with the flag
            _countries.postValue(countries.filter {
                // The match ignores case, so "jap" matches text containing "Japan".
                it.displayText.contains(filter, true)
            })
        }
    }

}
