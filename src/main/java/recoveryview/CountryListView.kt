/*
 * Receives a country list to show; the list and its entries may be null.
 */
package recoveryview

import org.valmedex.service.core.cross.model.country.Country

interface CountryListView {
    fun updateCountryList(countryList: MutableList<Country?>?)
}
