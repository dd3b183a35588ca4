/*
 * Declares a single call that loads the list of countries.
 */
package ralratec.viewmodel

interface CountryListContract {
    fun loadCountries()
}
