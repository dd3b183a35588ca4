/*
 * Edits one UserAddress in one of two layouts, chosen by NCIApplication.getRciBuild().
 * getContentLayout inflates the matching binding and onCreate fills that binding's fields, input
 * filters and country spinner from the address. Each change to a watched field or to the spinner
 * runs onFieldChanged, which enables saving only when the required fields are filled and at least
 * one value differs from the original. The country list comes from the view model's pendingItems,
 * or from a GetDataEvent when pendingItems is null. Saving flushes the view model, and
 * refreshAddresses returns RESULT_OK to the caller and closes the screen.
 */
package org.valmedex.service.nci.navigationsettings.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import app.bottomsheet.GetDataEvent
import app.country.CountryAdapter
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import app.profile.PatchUserDetailsViewModel
import app.profile.PendingQueue
import app.profile.view.ProfileAddressView
import resources.R
import app.lifecycle.DashboardHelper
import app.ui.binding.FormScreenBinding2
import app.ui.binding.ScrollFormBinding3
import app.util.KeyboardUtils
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.Country
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.profile.model.UserAddress

class EditAddressActivity : BaseToolBarActivity(), ProfileAddressView {

    /**
     * Assigned from the "address" extra by EditAddressActivity$$ExtraInjector; the init methods
     * and onFieldChanged read it, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var address: UserAddress

    companion object

    /**
     * Stays null until setupCountries runs, so the ?. calls in the init methods do nothing while
     * the country list has not arrived.
     */
    private var countryAdapter: CountryAdapter? = null
    private var countries: List<Country>? = null
    /**
     * Created on the first setIndeterminateStateForLayout call and reused after that; onStop
     * forwards to it only once it exists.
     */
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    /**
     * Set in initializeAddons; getViewModel dereferences it with !!, so any view model access
     * before that throws.
     */
    private var viewModelHolder: ViewModelAddon? = null

    /**
     * Only the binding that matches getRciBuild() is inflated in getContentLayout; accessing the
     * other one throws because it is lateinit.
     */
    private lateinit var nonRciBinding: ScrollFormBinding3
    private lateinit var rciBinding: FormScreenBinding2

    /**
     * Builds a new UserAddress from the current form, keeping the original type and taking the
     * country code from the spinner. The non-RCI layout has no second address line or state field,
     * so those are sent as empty strings.
     */
    override fun getHomeAddress(): UserAddress {
        return if (NCIApplication.getRciBuild()) {
            with(rciBinding) {
                UserAddress(
                    address.type, getTrimmedText(addressInfoLabelET),
                    getTrimmedText(additionalAddressLabelET),
                    getTrimmedText(cityET), getTrimmedText(stateProviceET),
                    getSelectedCountry().code, getTrimmedText(zipCodeArrondissementET)
                )
            }
        } else {
            with(nonRciBinding) {
                UserAddress(
                    address.type, getTrimmedText(addressInfoLabelET),
                    "", getTrimmedText(cityET), "",
                    getSelectedCountry().code, getTrimmedText(zipCodeArrondissementET)
                )
            }
        }
    }

    /**
     * Returns the address as it was passed in, with no edits applied.
     */
    override fun getWorkAddress(): UserAddress {
        return address
    }

    /**
     * Trims characters with codes 0 to 32 from both ends. Example: for "  Main St \n" (length 11),
     * start moves to 2, end moves back from 10 to 8, and the result is "Main St". If the text is
     * all whitespace, start passes end and the result is "".
     */
    private fun getTrimmedText(inputEditText: TextInputEditText?): String {
        val text = inputEditText?.text.toString()
        var start = 0
        var end = text.length - 1
        var startFound = false

        while (start <= end) {
            val index = if (!startFound) start else end
            // Same whitespace rule as Java's String.trim: control characters count, and so does
            // the space character (32).
            val isWhitespace = text[index].toInt() <= 32
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!isWhitespace) {
                    break
                }
                end--
            }
        }

        // end is inclusive, so the exclusive bound is end + 1.
        return text.subSequence(start, end + 1).toString()
    }

    /**
     * The cast assumes the PatchUserDetailsViewModel instance implements PendingQueue;
     * pendingItems and flush are used through that type.
     */
    private fun getViewModel(): PendingQueue {
        return viewModelHolder!!.getModel(PatchUserDetailsViewModel::class.java) as PendingQueue
    }

    /**
     * This assignment initializes the lateinit binding that every later method uses, so it has to
     * run before onCreate's init methods.
     */
    override fun getContentLayout(): View {
        return if (NCIApplication.getRciBuild()) {
            rciBinding = FormScreenBinding2.inflate(layoutInflater)
            rciBinding.root
        } else {
            nonRciBinding = ScrollFormBinding3.inflate(layoutInflater)
            nonRciBinding.root
        }
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.EDIT_ADDRESS
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // Registers the add-on with the activity and keeps a reference so getViewModel can look up
        // the model later.
        viewModelHolder = ModelAddOn(PatchUserDetailsViewModel::class.java).apply(::addAddOn)
    }

    override fun refreshAddresses() {
        // The caller receives RESULT_OK with extra "result" = "success".
        val result = Intent().apply { putExtra("result", "success") }
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same flag as getContentLayout, so the init method always works on the binding
        // that was inflated.
        if (NCIApplication.getRciBuild()) {
            initRciLayout()
        } else {
            initNonRciLayout()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultCountryList(getCountriesEvent: GetDataEvent) {
        val requestTag = "GET_AVAILABLE_COUNTRIES"
        // Ignores GetDataEvents with other tags. On a match, setupCountries selects the device
        // locale's country, not the address's country.
        if (getCountriesEvent.matchesTag(requestTag)) {
            countries = getCountriesEvent.data as List<Country>?
            setCountrySpinnerEnabled(true)
            setupCountries(countries)
        }
    }

    override fun onStop() {
        super.onStop()
        indeterminateDecorator?.onStop()
    }

    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (indeterminateDecorator == null) {
            // Wraps the view with id mapContainerLayout; the decorator is built once and reused
            // for all later state changes.
            indeterminateDecorator = IndeterminateStateWidgetDecorator(findViewById(R.id.mapContainerLayout))
        }
        if (state) {
            indeterminateDecorator?.setIndeterminate()
        } else {
            indeterminateDecorator?.setDeterminate()
        }
    }

    //region UI data setup code
    private fun initNonRciLayout() {
        with(nonRciBinding) {
            val switch = included.actionButton
            // The shared scroll form shows the welcome's button; this screen shows its fields and save instead.
            container.visibility = View.VISIBLE
            switch.visibility = View.VISIBLE
            root.findViewById<View>(R.id.scrollFormButton).visibility = View.GONE
            // Length limits for this layout: 225 for the address line, 20 for the postal code and
            // 40 for the city. Each limit is paired with specialCharFilter.
            val textWatcher: InputFilter = InputFilter.LengthFilter(225)
            val inputPostCodeFilters: InputFilter = InputFilter.LengthFilter(20)
            val inputFilterCity: InputFilter = InputFilter.LengthFilter(40)
            val filters: Array<InputFilter> =
                arrayOf(specialCharFilter, textWatcher)
            val filtersCode: Array<InputFilter> = arrayOf(specialCharFilter, inputPostCodeFilters)
            val filtersCities: Array<InputFilter> = arrayOf(specialCharFilter, inputFilterCity)

            // The text is set before the filters are assigned, so the stored value is neither cut
            // nor filtered; setSelection places the cursor at the end.
            addressInfoLabelET.setText(address.addressLine1)
            addressInfoLabelET.setSelection(addressInfoLabelET.text!!.length)
            addressInfoLabelET.filters = filters
            zipCodeArrondissementET.setText(address.postalCode)
            zipCodeArrondissementET.setSelection(zipCodeArrondissementET.text!!.length)
            zipCodeArrondissementET.filters = filtersCode
            cityET.setText(address.city)
            cityET.setSelection(cityET.text!!.length)
            cityET.filters = filtersCities

            // The watchers are attached after prefilling, so setting the initial text does not run
            // onFieldChanged.
            addTextWatchers(addressInfoLabelET)
            addTextWatchers(zipCodeArrondissementET)
            addTextWatchers(cityET)

            // Save starts disabled and is enabled only by onFieldChanged.
            switch.isEnabled = false
            val pending = getViewModel().pendingItems as List<Country>?
            countries = pending
            // A non-empty list fills the spinner at once, while an empty list leaves the spinner
            // untouched. A null list disables the spinner and calls showProgress; the list is then
            // expected from onResultCountryList.
            if (pending != null) {
                if (pending.isNotEmpty()) {
                    setCountrySpinnerEnabled(true)
                    setupCountries(pending)
                }
            } else {
                setCountrySpinnerEnabled(false)
                resetServiceSession()
            }
            // Runs after setupCountries, so it replaces the locale-based selection with the
            // address's country. The index is 0 if the country is not found.
            countrySpinner.setSelection(findCountryIndex(address.country))
            countryAdapter?.setSelectedPosition(findCountryIndex(address.country))

            // Only HOME and WORK have a label; any other type gives null.
            val addressTypeString = when (address.type) {
                UserAddress.AddressType.HOME -> getString(R.string.user_profile_home_address_text)
                UserAddress.AddressType.WORK -> getString(R.string.user_profile_job_address_text)
                else -> null
            }

            title = "$addressTypeString ${getString(R.string.edit_text)}"

            switch.setOnClickListener(this@EditAddressActivity::onNonRciSaveClick)

            if (NCIApplication.getRciBuild()) {
                rciBinding.rciUpdateAddress.isEnabled = false
            } else {
                switch.isEnabled = false
            }
        }
    }

    /**
     * Same setup as the non-RCI layout, plus a second address line (225 characters) and a state
     * field (80 characters).
     */
    private fun initRciLayout() {
        with(rciBinding) {
            val lengthFilter225: InputFilter = InputFilter.LengthFilter(225)
            val lengthFilter80: InputFilter = InputFilter.LengthFilter(80)
            val lengthFilter20: InputFilter = InputFilter.LengthFilter(20)
            val lengthFilter40: InputFilter = InputFilter.LengthFilter(40)
            val filtersWorld: Array<InputFilter> =
                arrayOf(specialCharFilter, lengthFilter225)
            val filtersState: Array<InputFilter> =
                arrayOf(specialCharFilter, lengthFilter80)
            val filtersCode: Array<InputFilter> =
                arrayOf(specialCharFilter, lengthFilter20)
            val filtersDetails: Array<InputFilter> =
                arrayOf(specialCharFilter, lengthFilter40)

            addressInfoLabelET.setText(address.addressLine1)
            addressInfoLabelET.setSelection(addressInfoLabelET.text!!.length)
            addressInfoLabelET.filters = filtersWorld
            additionalAddressLabelET.setText(address.addressLine2)
            additionalAddressLabelET.setSelection(additionalAddressLabelET.text!!.length)
            additionalAddressLabelET.filters = filtersWorld
            stateProviceET.setText(address.state)
            stateProviceET.setSelection(stateProviceET.text!!.length)
            stateProviceET.filters = filtersState
            addTextWatchers(additionalAddressLabelET)
            addTextWatchers(stateProviceET)
            // In RCI packages the state field is labelled as optional, matching onFieldChanged,
            // which does not require it.
            if (NCIApplication.getRciPackage()) {
                tiRciStateProvSpinner.setHint(R.string.rci_optional_label)
            }
            zipCodeArrondissementET.setText(address.postalCode)
            zipCodeArrondissementET.setSelection(zipCodeArrondissementET.text!!.length)
            zipCodeArrondissementET.filters = filtersCode
            cityET.setText(address.city)
            cityET.setSelection(cityET.text!!.length)
            cityET.filters = filtersDetails

            addTextWatchers(addressInfoLabelET)
            addTextWatchers(zipCodeArrondissementET)
            addTextWatchers(cityET)

            if (NCIApplication.getRciBuild()) {
                rciUpdateAddress.isEnabled = false
            } else {
                nonRciBinding.included.actionButton.isEnabled = false
            }
            // Same country loading as the non-RCI path: load now if the list is non-empty, do
            // nothing if it is empty, and disable the spinner and call showProgress if it is null.
            val pending = getViewModel().pendingItems as List<Country>?
            countries = pending
            if (pending != null) {
                if (pending.isNotEmpty()) {
                    setCountrySpinnerEnabled(true)
                    setupCountries(pending)
                }
            } else {
                setCountrySpinnerEnabled(false)
                resetServiceSession()
            }
            countrySpinner.setSelection(findCountryIndex(address.country))
            countryAdapter?.setSelectedPosition(findCountryIndex(address.country))

            val addressTypeString = when (address.type) {
                UserAddress.AddressType.HOME -> getString(R.string.user_profile_home_address_text)
                UserAddress.AddressType.WORK -> getString(R.string.user_profile_job_address_text)
                else -> null
            }

            title = "$addressTypeString ${getString(R.string.edit_text)}"

            rciUpdateAddress.setOnClickListener(this@EditAddressActivity::onRciSaveClick)
        }
    }

    /**
     * The app component is cast to ServiceRegistry; if the component is another type, a
     * ClassCastException is thrown.
     */
    private fun resetServiceSession() {
        (NCIApplication.getInstance2().getAppComponent() as ServiceRegistry).getStorageService().showProgress()
    }

    private fun addTextWatchers(editText: TextInputEditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only the after-change callback acts; it recomputes the save button state on every
            // edit.
            override fun afterTextChanged(s: Editable?) {
                onFieldChanged()
            }
        })
    }

    /**
     * Sets both enabled and clickable so that the disabled spinner ignores taps.
     */
    private fun setCountrySpinnerEnabled(enable: Boolean) {
        if (NCIApplication.getRciBuild()) {
            rciBinding.countrySpinner.isEnabled = enable
            rciBinding.countrySpinner.isClickable = enable
        } else {
            nonRciBinding.countrySpinner.isEnabled = enable
            nonRciBinding.countrySpinner.isClickable = enable
        }
    }

    private fun setupCountries(countryList: List<Country>?) {
        // A null list leaves the spinner without an adapter.
        countryList ?: return

        val countryListStrings = arrayOfNulls<String>(countryList.size)
        for (country in countryList) {
            countryListStrings[countryList.indexOf(country)] = country.name
        }
        val data = countryList

        countryAdapter = CountryAdapter(this, R.layout.country_part, R.id.countryCodeTV, data)
        countryAdapter!!.setDropDownViewResource(R.layout.country_part_dropdown)
        if (NCIApplication.getRciBuild()) {
            with(rciBinding) {
                countrySpinner.adapter = countryAdapter
                // Selects the device locale's country in the spinner, while the adapter's
                // highlighted position follows the address's country.
                countrySpinner.setSelection(findCountryIndex(Locale.getDefault().country))
                countryAdapter!!.setSelectedPosition(findCountryIndex(address.country))

                countrySpinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Keeps the adapter's highlighted row in line with the user's choice,
                            // then re-checks whether saving is allowed.
                            countryAdapter!!.setSelectedPosition(position)
                            this@EditAddressActivity.onFieldChanged()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
            }
        } else {
            with(nonRciBinding) {
                countrySpinner.adapter = countryAdapter
                countrySpinner.setSelection(findCountryIndex(Locale.getDefault().country))
                countryAdapter!!.setSelectedPosition(findCountryIndex(address.country))

                countrySpinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            countryAdapter!!.setSelectedPosition(position)
                            this@EditAddressActivity.onFieldChanged()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
            }
        }
    }

    /**
     * Compares codes case-insensitively against the view model's pendingItems and returns the
     * first match. Example: "de" matches a Country with code "DE" at index 3, giving 3. It returns
     * 0 when the code or the list is null, or when there is no match.
     */
    private fun findCountryIndex(countryCode: String?): Int {
        if (countryCode != null) {
            val defaultLocale = Locale.getDefault()
            val pendingItems = getViewModel().pendingItems
            if (pendingItems != null) {
                val size = pendingItems.size
                for (i in 0 until size) {
                    val res = pendingItems[i] as Country
                    if (TextUtils.equals(
                            res.code.lowercase(defaultLocale),
                            countryCode.lowercase(defaultLocale)
                        )
                    ) {
                        return i
                    }
                }
            }
        }
        return 0
    }

    /**
     * Maps the spinner position into pendingItems. If that list is null or empty, it falls back to
     * the device locale's country from CountriesFactory.
     */
    private fun getSelectedCountry(): Country {
        val countries: List<Country>?
        val position: Int = if (NCIApplication.getRciBuild()) {
            rciBinding.countrySpinner.selectedItemPosition
        } else {
            nonRciBinding.countrySpinner.selectedItemPosition
        }
        countries = getViewModel().pendingItems as List<Country>?
        return if (countries == null || countries.isEmpty()) {
            CountriesFactory.getInstance().getCountry(Locale.getDefault().country)
        } else countries[position]
    }
    //endregion

    //region Save button clicks
    private fun onRciSaveClick(view: View) {
        // Both save handlers do the same thing: hide the keyboard and flush the view model.
        KeyboardUtils.hideKeyboard(this)
        getViewModel().flush()
    }

    private fun onNonRciSaveClick(view: View) {
        KeyboardUtils.hideKeyboard(this)
        getViewModel().flush()
    }
    //endregion

    //region Save button state
    private fun setNonRciButtonEnabled(enabled: Boolean) {
        with(nonRciBinding) {
            val update = this.included.actionButton

            // Sets clickable together with enabled. The text color comes from the theme attribute
            // a_text_switch when enabled and from m_txt_h1 when disabled.
            update.isEnabled = enabled
            update.isClickable = enabled
            val color = DashboardHelper.resolveThemeAttribute(this@EditAddressActivity, R.attr.a_text_switch)
            if (enabled) update.setTextColor(color) else update.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.m_txt_h1,
                    null
                )
            )
        }
    }

    /**
     * Save is enabled only when the required fields are non-empty and at least one value differs
     * from the original after trimming. Example: changing the city "Paris" to "Paris " trims back
     * to "Paris", so the button stays disabled. The filled checks use untrimmed text, so a field
     * holding only spaces counts as filled.
     */
    private fun onFieldChanged() {
        if (NCIApplication.getRciBuild()) {
            with(rciBinding) {
                val addressInfoLabelFilled = addressInfoLabelET.text?.isEmpty()?.not() ?: false
                // The postal code may stay empty in RCI packages
                val zipCodeFilled = (zipCodeArrondissementET.text?.isEmpty()?.not() ?: false) ||
                        NCIApplication.getRciPackage()
                val cityFilled = cityET.text?.isEmpty()?.not() ?: false
                // and/or are non-short-circuit Boolean functions, so every comparison, including
                // getSelectedCountry(), is evaluated on each change. All six values count here,
                // including the second line and the state.
                rciUpdateAddress.isEnabled = (addressInfoLabelFilled and zipCodeFilled
                        and cityFilled
                        and (!TextUtils.equals(addressInfoLabelET.text?.trim(), address.addressLine1)
                        or !TextUtils.equals(zipCodeArrondissementET.text?.trim(), address.postalCode)
                        or !TextUtils.equals(cityET.text?.trim(), address.city)
                        or !TextUtils.equals(additionalAddressLabelET.text?.trim(), address.addressLine2)
                        or !TextUtils.equals(getSelectedCountry().code, address.country)
                        or !TextUtils.equals(stateProviceET.text?.trim(), address.state)))
            }
        } else {
            with(nonRciBinding) {
                val addressInfoLabelFilled = addressInfoLabelET.text?.isEmpty()?.not() ?: false
                val zipCodeFilled = zipCodeArrondissementET.text?.isEmpty()?.not() ?: false
                val cityFilled = cityET.text?.isEmpty()?.not() ?: false
                // This layout compares four values: address line, postal code, city and country.
                // All three fields are required.
                included.actionButton.isEnabled =
                    (addressInfoLabelFilled and zipCodeFilled and cityFilled) and
                            (!TextUtils.equals(addressInfoLabelET.text?.trim(), address.addressLine1)
                                    or !TextUtils.equals(zipCodeArrondissementET.text?.trim(), address.postalCode)
                                    or !TextUtils.equals(cityET.text?.trim(), address.city)
                                    or !TextUtils.equals(getSelectedCountry().code, address.country))

                // Applies the enabled state again, this time with the matching text color.
                setNonRciButtonEnabled(included.actionButton.isEnabled)
            }
        }
    }
    //endregion

    //region Input Filters
    private val specialCharFilter =
        InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                // If any inserted character is in the listed set or is "-", the whole insertion is
                // rejected. Example: pasting "12-B" adds nothing.
                if ("!\"$%&*+;<=>?@^_`~".contains(source[i]) || TextUtils.equals(
                        "+",
                        source[i].toString()
                    ) || TextUtils.equals("-", source[i].toString())
                ) {
                    // Returning "" replaces the inserted text with nothing.
                    return@InputFilter ""
                }
            }
            // Returning null keeps the inserted text unchanged.
            null
        }
    //endregion

}
