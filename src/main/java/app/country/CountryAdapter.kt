/*
 * Backs a country picker with an ArrayAdapter whose count, items and rows all come from
 * displayedCountries. The closed spinner shows a row built from countrySelectedRow. Each drop-down
 * row is built from countryListRow and gets a check mark when it is the selected country. The
 * country name comes from the default locale's display name for the region code. The stored name
 * is used instead only when NCIApplication.isNissanGomEu() or isInfinitiGom() returns true and
 * LocaleHelper.isArabic() returns false. Call setSelectedPosition before the drop-down is shown so
 * the right row is marked.
 */
package app.country

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import resources.R
import app.util.LocaleHelper
import org.valmedex.service.core.cross.model.country.Country
import org.valmedex.service.nci.garritix.NCIApplication
import java.util.Locale

class CountryAdapter(
    context: Context,
    private val dropDownResId: Int,
    textViewResId: Int,
    countryNames: List<Country>
) :
    ArrayAdapter<Country>(context,  dropDownResId, textViewResId, countryNames) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Both lists start as the same list and nothing in this class reassigns them. Positions used
     * for rows and for selectedCountryName therefore refer to the same entry.
     */
    private lateinit var allCountries: List<Country>
    private lateinit var displayedCountries: List<Country>
    private var selectedPosition: Int = 0

    init {
        allCountries = countryNames
        displayedCountries = countryNames
    }

    /**
     * Overridden together with getCount, so the spinner reads this class's list instead of the
     * base adapter's own storage.
     */
    override fun getItem(position: Int): Country {
        return displayedCountries[position]
    }

    /**
     * This index goes into allCountries and is compared by name in bindRow; it does not rebind any
     * row until the views are drawn again.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun getCount(): Int {
        return displayedCountries.size
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        super.getDropDownView(position, convertView, parent)
        // The returned row comes from bindRow, which adds the selection mark that the closed view
        // lacks.
        return bindRow(position,convertView, parent)
    }

    /**
     * The id is just the position, so ids follow list order, not the country.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder: TextViewHolder
        val retRow: View

        // Reuses a recycled row and its TextViewHolder from the tag; only rows this method
        // inflated carry that tag.
        if (convertView == null) {

            retRow = inflater.inflate(
                R.layout.countrySelectedRow,
                parent,
                false
            )
            holder = TextViewHolder(retRow)
            retRow.tag = holder
        } else {
            holder = convertView.tag as TextViewHolder
            retRow = convertView
        }
        val countryName = if (NCIApplication.isNissanGomEu() || NCIApplication.isInfinitiGom()) {
            if (LocaleHelper.isArabic()) {
                // Uses an empty language and the country code as region. Locale.Builder.setRegion
                // throws IllformedLocaleException when the code is not a well-formed region.
                val loc = Locale.Builder().setLanguage("").setRegion(displayedCountries[position].code).build()
                loc.displayCountry
            } else {
                displayedCountries[position].name
            }

        } else {
            val loc = Locale.Builder().setLanguage("").setRegion(displayedCountries[position].code).build()
            loc.displayCountry
        }
        holder.textView.text = countryName
        return retRow
    }

    private fun bindRow(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder: TextViewHolder
        val retRow: View
        if (convertView == null) {
            retRow = inflater.inflate(
                R.layout.countryListRow,
                parent,
                false
            )
            holder = TextViewHolder(retRow)
            retRow.tag = holder
        } else {
            holder = convertView.tag as TextViewHolder
            retRow = convertView
        }

        // Same name rule as getView, so the closed row and the drop-down row show identical text.
        val countryName = if (NCIApplication.isNissanGomEu() || NCIApplication.isInfinitiGom()) {
            if (LocaleHelper.isArabic()) {
                val loc = Locale.Builder().setLanguage("").setRegion(displayedCountries[position].code).build()
                loc.displayCountry
            } else {
                displayedCountries[position].name
            }

        } else {
            val loc = Locale.Builder().setLanguage("").setRegion(displayedCountries[position].code).build()
            loc.displayCountry
        }

        holder.textView.text = countryName

        // Mark the currently selected country with a trailing icon
        if (displayedCountries[position].name == selectedCountryName()) {
            // The icon goes in the end slot, which follows layout direction, so it lands on the
            // left in right-to-left layouts.
            holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.checkMarkIcon,
                0
            )
        } else {
            holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        return retRow
    }

    private fun selectedCountryName(): String {
        // A negative position is clamped to 0 and written back. The lookup still fails on an empty
        // list or a position at or beyond the list size. Since rows match by name, two countries
        // with the same name would both be marked.
        if (selectedPosition < 0) selectedPosition = 0
        return allCountries[selectedPosition].name
    }

}
