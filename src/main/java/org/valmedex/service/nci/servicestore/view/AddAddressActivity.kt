/*
 * Shows a form prefilled from the address extra, lets the user edit it, and passes the result to a
 * pending-queue view model for saving. populateFields copies the address into five inputs,
 * attaches character and length filters and text watchers, and wires the save button. Every text
 * change reruns updateSaveButtonState, which enables saving only when the form is complete and
 * changed. On save, flush is called on the view model that the add-on created in initializeAddons
 * provides. getHomeAddress reads the edited form back as a UserAddress, and refreshAddresses
 * confirms the save and closes the screen with RESULT_OK.
 */
package org.valmedex.service.nci.servicestore.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.bottomsheet.GetDataEvent
import org.greenrobot.eventbus.Subscribe
import app.profile.PatchUserDetailsViewModel
import app.profile.PendingQueue
import app.profile.view.ProfileAddressView
import resources.R
import app.ui.SnackBarUtil
import app.ui.binding.ChargingFormBinding
import app.util.KeyboardUtils
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import com.google.android.material.textfield.TextInputEditText
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.profile.model.UserAddress
import java.util.Locale

class AddAddressActivity : BaseToolBarActivity(), ProfileAddressView {

    /**
     * Created in initializeAddons and read by getEditAddressViewModel, so the add-on must exist
     * before a save is attempted.
     */
    private lateinit var nViewModelAddon: ViewModelAddon

    /**
     * The address being edited. Its values prefill the form and are the baseline that
     * updateSaveButtonState compares against; it is public so the extra injector can assign it,
     * and it must be set before onCreate reads it.
     */
    public lateinit var address: UserAddress

    /**
     * Stays null until onResultCountryList receives a GET_AVAILABLE_COUNTRIES event.
     */
    private var countries: List<Any?>? = null

    private lateinit var addAddressBinding : ChargingFormBinding

    /**
     * These are the maximum character counts for the address lines, postal code, state and city
     * inputs; populateFields pairs each one with specialCharFilter.
     */
    private var addressLineLengthFilter: InputFilter = InputFilter.LengthFilter(225)

    private var postalCodeLengthFilter: InputFilter = InputFilter.LengthFilter(20)

    private var stateLengthFilter: InputFilter = InputFilter.LengthFilter(80)

    private var cityLengthFilter: InputFilter = InputFilter.LengthFilter(40)

    /* Rejects the input if it contains one of the listed special characters or a hyphen */
    private val specialCharFilter = InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
            // Each character of the inserted range is checked. One listed symbol, a '+' or a '-'
            // makes the whole insertion return an empty string, so pasting "12-B" inserts nothing
            // at all.
            if (!"!\"\$%&*+;<=>?@^_`~".contains(source[i]) && !TextUtils.equals(
                    "+",
                    source[i].toString()
                ) && !TextUtils.equals("-", source[i].toString())
            ) {
                continue
            }
            return@InputFilter ""
        }
        // Returning null keeps the source text as typed, per the InputFilter contract.
        null
    }

    private fun populateFields() {
                // Text is set before the filters are attached, so the prefilled values skip the
                // filters and can keep characters or lengths that typing could not produce.
                addAddressBinding.inputOne.setText(address.addressLine1)
                // Moves the cursor to the end of the prefilled value; text is non-null right after
                // setText.
                addAddressBinding.inputOne.setSelection(addAddressBinding.inputOne.text!!.length)
                addAddressBinding.inputOne.filters = arrayOf(specialCharFilter, addressLineLengthFilter)
                addAddressBinding.inputTwo.setText(address.addressLine2)
                addAddressBinding.inputTwo.setSelection(addAddressBinding.inputTwo.text!!.length)
                addAddressBinding.inputTwo.filters = arrayOf(specialCharFilter, addressLineLengthFilter)

                // inputThree holds the city, inputFour the postal code and inputFive the state;
                // updateSaveButtonState and getHomeAddress use the same mapping.
                addAddressBinding.inputFive.setText(address.state)
                addAddressBinding.inputFive.setSelection(addAddressBinding.inputFive.text!!.length)
                addAddressBinding.inputFive.filters = arrayOf(specialCharFilter, stateLengthFilter)
                addAddressBinding.inputFour.setText(address.postalCode)
                addAddressBinding.inputFour.setSelection(addAddressBinding.inputFour.text!!.length)
                addAddressBinding.inputFour.filters = arrayOf(specialCharFilter, postalCodeLengthFilter)
                addAddressBinding.inputThree.setText(address.city)
                addAddressBinding.inputThree.setSelection(addAddressBinding.inputThree.text!!.length)
                addAddressBinding.inputThree.filters = arrayOf(specialCharFilter, cityLengthFilter)
                // The RCI package uses its own hint for this field
                if (NCIApplication.getRciPackage()) {
                    addAddressBinding.inputLayoutFour.setHint(R.string.rciPostalCodeHint)
                }
        // Watchers are added only after every field is filled, so the setText calls above do not
        // trigger them; the explicit call below sets the initial button state.
        addTextWatchers(addAddressBinding.inputOne)
        addTextWatchers(addAddressBinding.inputTwo)
        addTextWatchers(addAddressBinding.inputFive)
        addTextWatchers(addAddressBinding.inputFour)
        addTextWatchers(addAddressBinding.inputThree)
        updateSaveButtonState()
        addAddressBinding.submitButton.setOnClickListener {
            onSaveClick(this, it)
        }
    }

    /**
     * Hides the keyboard first, then asks the view model to flush its pending queue.
     */
    private fun onSaveClick(activity: AddAddressActivity, view: View) {
        KeyboardUtils.hideKeyboard(activity)
        getEditAddressViewModel().flush()
    }

    private fun updateSaveButtonState() {
        // The emptiness checks use untrimmed text, so a field holding only spaces counts as
        // filled.
        val addressLine1 = !TextUtils.isEmpty(addAddressBinding.inputOne.text)
        // Any non-empty postal code passes; an empty one is accepted only in the RCI package.
        val isPostalCodeValid =
            if (TextUtils.isEmpty(addAddressBinding.inputFour.text)) NCIApplication.getRciPackage() else true
        val isCityValid = !TextUtils.isEmpty(addAddressBinding.inputThree.text)

        val canEnableContinueButton = addressLine1 && isPostalCodeValid
                && isCityValid
        val result = (!TextUtils.equals(
            addAddressBinding.inputOne.text?.trim()?.toString(),
            address.addressLine1
        )
                || (!TextUtils.equals(
            addAddressBinding.inputFour.text?.trim()?.toString(),
            address.postalCode
        ))
                || (!TextUtils.equals(
            addAddressBinding.inputThree.text?.trim()?.toString(),
            address.city
        ))
                || (!TextUtils.equals(
            addAddressBinding.inputTwo.text?.trim()?.toString(),
            address.addressLine2
        ))
                || (!TextUtils.equals(addAddressBinding.inputFive.text?.trim()?.toString(), address.state)))
        && canEnableContinueButton
        setSaveEnabled(
            result
        )
    }

    private fun setSaveEnabled(isEnabled: Boolean) {
        addAddressBinding.submitButton.isEnabled = isEnabled
    }

    private fun showCountryName() {
        // To Show Full Country Name country variable will bring Two letter country code
        val country = this.address.country
        if (!country.isNullOrEmpty()) {
            // The name is rendered in the default locale, so "DE" under an English default shows
            // "Germany". setRegion throws IllformedLocaleException for a code that is not two
            // letters or three digits.
            val locale = Locale.Builder()
                .setLanguage(Locale.getDefault().language)
                .setRegion(country)
                .build()
            addAddressBinding.inputSix.setText(locale.displayCountry)
        }
    }

    private fun finishActivity(activity: AddAddressActivity) {
        activity.finish()
    }

    /**
     * Each afterTextChanged re-evaluates the whole save-button state, not just the edited field.
     * The other two callbacks do nothing, and a null field gets no watcher.
     */
    private fun addTextWatchers(inputEditText: TextInputEditText?) {
        val textChangedListener: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSaveButtonState()
            }
        }

        inputEditText?.addTextChangedListener(textChangedListener)
    }

    /**
     * Keeps the type of the original address and takes every other value from the trimmed inputs.
     * The country code is resolved from the country name shown in inputSix.
     */
    override fun getHomeAddress() = UserAddress(
        address.type,
        getTrimmedText(addAddressBinding.inputOne),
        getTrimmedText(addAddressBinding.inputTwo),
        getTrimmedText(addAddressBinding.inputThree),
        getTrimmedText(addAddressBinding.inputFive),
        resolveCountry(getTrimmedText(addAddressBinding.inputSix)).code,
        getTrimmedText(addAddressBinding.inputFour)
    )

    /**
     * Looks up the entered text in CountriesFactory and falls back to the default locale's country
     * when that lookup returns null. getTrimmedText never returns null, so the let branch always
     * runs.
     */
    private fun resolveCountry(enteredCountry: String?) =
        enteredCountry?.let { CountriesFactory.getInstance().getCountry(it) }
            ?: CountriesFactory.getInstance().getCountry(Locale.getDefault().country)

    /**
     * Fetches the PatchUserDetailsViewModel registered in initializeAddons. The cast throws
     * ClassCastException if that model does not implement PendingQueue.
     */
    private fun getEditAddressViewModel(): PendingQueue {
        return nViewModelAddon.getModel(
            PatchUserDetailsViewModel::class.java
        ) as PendingQueue
    }

    private fun getTrimmedText(textInputEditText: TextInputEditText?): String {
        // Strips leading and trailing characters whose code is at or below a space, which covers
        // tabs and newlines as well as spaces.
        return textInputEditText?.text.toString().trim { it <= ' ' }
    }

    override fun getContentLayout(): View {
      // Every other use of addAddressBinding depends on this assignment having run first.
      addAddressBinding = ChargingFormBinding.inflate(layoutInflater)
        return addAddressBinding.root
    }

    override fun getScreenName(): AnalyticsScreen =
        AnalyticsScreen.PRODUCT_DETAIL

    override fun setIndeterminateStateForLayout(loading: Boolean) {

    }

    /**
     * Shows a short confirmation, reports RESULT_OK to the caller, and finishes after 2500 ms so
     * the snackbar stays visible. The calling thread must have a Looper.
     */
    override fun refreshAddresses() {
        SnackBarUtil.getInstance()
            .buildShortSnackBar(true, NCIApplication.getStringResource(R.string.addressSavedMessage))?.show()
        setResult(RESULT_OK)
        Handler(Looper.myLooper()!!).postDelayed({
            finishActivity(this)
        }, 2500)
    }

    /**
     * Returns the original, unedited address, unlike getHomeAddress.
     */
    override fun getWorkAddress(): UserAddress {
        return address
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // populateFields and showCountryName both read address and addAddressBinding, so both must
        // be set by the time super.onCreate returns.
        super.onCreate(savedInstanceState)
        populateFields()
        showCountryName()
    }

    /***********************
     * EventBus Callbacks
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultCountryList(getCountriesEvent: GetDataEvent) {
        // Runs on the main thread; events with any other tag are ignored.
        if (getCountriesEvent.matchesTag("GET_AVAILABLE_COUNTRIES")) {
            countries = getCountriesEvent.data as List<Any?>?
        }
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // super runs first, then the add-on that supplies PatchUserDetailsViewModel is created and
        // registered.
        nViewModelAddon =
            AddressViewModelAddon(arrayOf(PatchUserDetailsViewModel::class.java))
        addAddOn(nViewModelAddon)
    }

    companion object
}
