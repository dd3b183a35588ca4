/*
 * Lets the user edit one saved address. The activity fills a form from `address`, attaches input
 * filters, and re-checks the fields after every edit so that Save is enabled only when the
 * required fields are filled and something has changed. Save hides the keyboard and flushes the
 * PendingQueue from PatchUserDetailsViewModel. The ProfileAddressView callbacks then read the form
 * back through getHomeAddress, and refreshAddresses confirms the save and closes the screen.
 * `address` must be set before onCreate, and getContentLayout must run before initializeViews.
 */
package org.valmedex.service.nci.navigationsettings.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.country.Country
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.profile.model.UserAddress
import app.profile.view.ProfileAddressView
import app.profile.PatchUserDetailsViewModel
import app.profile.PendingQueue
import app.viewmodel.addon.ViewModelAddon
import org.greenrobot.eventbus.Subscribe
import resources.R
import app.ui.SnackBarUtil
import app.ui.binding.ExtendedFormBinding
import app.bottomsheet.GetDataEvent
import analytics3.AnalyticsScreen
import app.util.KeyboardUtils
import app.util.StringFormatter

class EditHomeAddressActivity : BaseToolBarActivity(), ProfileAddressView {

    /**
     * Filled by the injector from the "address" extra. The form's starting values and the change
     * detection in onAddressChanged both compare against it; reading it before it is set throws.
     */
    lateinit var address: UserAddress

    /**
     * Assigned only in getContentLayout; every form read and write below depends on that having
     * happened first.
     */
    private lateinit var editionHomeAddressBinding: ExtendedFormBinding

    /**
     * Created on the first call to setIndeterminateStateForLayout, so it stays null if no loading
     * state was ever shown.
     */
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null

    /**
     * Set in initializeAddons; the viewModel getter dereferences it with `!!`.
     */
    private var modelHost: ViewModelAddon? = null

    /**
     * Replaced by onResultCountryList whenever an event tagged "GET_AVAILABLE_COUNTRIES" arrives;
     * it is null until then.
     */
    private var countries: List<Country>? = null

    /**
     * Character caps for each field. A LengthFilter truncates an edit that would exceed its cap.
     * Both address lines share this 225-character filter.
     */
    private var addressLengthFilter = InputFilter.LengthFilter(225)
    private var postalCodeFilter = InputFilter.LengthFilter(20)
    private var stateFilter = InputFilter.LengthFilter(80)
    private var cityFilter = InputFilter.LengthFilter(40)

    /**
     * Returns "" when there is no user context, no profile or no country code. Otherwise it
     * returns the profile's country code.
     */
    private fun getProfileCountryCode(): String {
        when {
            (NCIApplication.getCurrentUserContext()?.profile == null) -> return ""
            (NCIApplication.getCurrentUserContext()?.profile?.countryCode == null) -> return ""
            else -> return NCIApplication.getCurrentUserContext()?.profile?.countryCode.toString()
        }
    }

    // Rejects the whole input when it contains one of the listed symbols, '+' or '-'
    private val specialCharFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                if (("!\"$%&*+;<=>?@^_`~".contains(source[i])) ||
                    (source[i].toString() == "+") ||
                    (source[i].toString() == "-")
                ) {
                    // Returning "" discards the entire inserted span, so pasting "4-B" adds
                    // nothing. Returning null at the end keeps the span as typed.
                    return@InputFilter ""
                }
            }
            null
        }

    /**
     * Inflates the form binding and stores it for later use.
     */
    override fun getContentLayout(): View {
        editionHomeAddressBinding = ExtendedFormBinding.inflate(this.layoutInflater)
        return editionHomeAddressBinding.root
    }

    override fun getHomeAddress(): UserAddress {
        return UserAddress(
            address.type,
            editionHomeAddressBinding.firstInput.trimmedText(),
            editionHomeAddressBinding.secondInput.trimmedText(),
            editionHomeAddressBinding.thirdInput.trimmedText(),
            editionHomeAddressBinding.fourthInput.trimmedText(),
            if (NCIApplication.getRciPackage()) {
                // In the RCI package the country field is not read. A null, "" or "  " stored
                // country falls back to the profile code, which may itself be "".
                address.country?.takeIf{ it.isNotBlank()} ?: getProfileCountryCode()
            } else {
                // trimmedText never returns null, so findCountry looks up the typed text directly
                // and does not use its default-locale fallback.
                findCountry(editionHomeAddressBinding.extraInput.trimmedText()).code
            },
            editionHomeAddressBinding.fifthInput.trimmedText()
        )
    }

    /**
     * Returns the address exactly as it was passed in, ignoring any edits in the form.
     */
    override fun getWorkAddress(): UserAddress {
        return address
    }

    override fun getScreenName(): AnalyticsScreen? {
        return AnalyticsScreen.EDIT_ADDRESS
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // Registers the add-on that supplies PatchUserDetailsViewModel and keeps a reference in
        // modelHost for the viewModel getter.
        addAddOn(
            object : ViewModelAddon(
                PatchUserDetailsViewModel::class.java
            ) {
                override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                    return null
                }
            }.also { modelHost = it }
        )
    }

    /**
     * Shows a short "address saved" snackbar if one could be built, then finishes the activity
     * 2500 ms later on the main thread.
     */
    override fun refreshAddresses() {
        val snackBar = SnackBarUtil.getInstance().buildShortSnackBar(
            true,
            NCIApplication.getStringResource(R.string.address_saved.toInt())
        )
        snackBar?.show()
        // Close the screen once the confirmation has been visible for a moment
        Handler(Looper.getMainLooper()).postDelayed(
            ::finishActivity,
            2500L
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeViews()
    }

    override fun onStop() {
        super.onStop()
        // The decorator only exists if a loading state was set earlier.
        if (indeterminateDecorator != null) {
            indeterminateDecorator!!.onStop()
        }
    }

    /**
     * The cast checks only that data is a List, or null; the element types are not checked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultCountryList(getCountriesEvent: GetDataEvent) {
        if (getCountriesEvent.matchesTag("GET_AVAILABLE_COUNTRIES")) {
            countries = getCountriesEvent.data as List<Country>?
        }
    }

    /**
     * true switches the progress container to indeterminate (busy) and false switches it back. The
     * decorator wraps R.id.progress_container on first use.
     */
    override fun setIndeterminateStateForLayout(state: Boolean) {
        if (indeterminateDecorator == null) {
            indeterminateDecorator = IndeterminateStateWidgetDecorator(
                this.findViewById(
                    R.id.progress_container
                )
            )
        }

        if (state) {
            indeterminateDecorator!!.setIndeterminate()
        } else {
            indeterminateDecorator!!.setDeterminate()
        }
    }

    /**
     * Each field gets its stored text first and its filters after that. Stored values therefore
     * appear unfiltered, and the caps and symbol checks apply only to later edits.
     */
    private fun initializeViews() {
        editionHomeAddressBinding.titleLabel.text =
            StringFormatter.getWarningMessage(Locale.getDefault().language)

        editionHomeAddressBinding.firstInput.setText(address.addressLine1)
        // Places the cursor at the end of the prefilled text.
        editionHomeAddressBinding.firstInput.setSelection(editionHomeAddressBinding.firstInput.text?.length!!)
        editionHomeAddressBinding.firstInput.filters = arrayOf(specialCharFilter, addressLengthFilter)

        editionHomeAddressBinding.secondInput.setText(address.addressLine2)
        editionHomeAddressBinding.secondInput.setSelection(editionHomeAddressBinding.secondInput.text?.length!!)
        editionHomeAddressBinding.secondInput.filters = arrayOf(specialCharFilter, addressLengthFilter)

        editionHomeAddressBinding.fourthInput.setText(address.state)
        editionHomeAddressBinding.fourthInput.setSelection(editionHomeAddressBinding.fourthInput.text?.length!!)
        editionHomeAddressBinding.fourthInput.filters = arrayOf(specialCharFilter, stateFilter)

        if (NCIApplication.getRciPackage()){
            editionHomeAddressBinding.sixthLayout.setHint(R.string.postal_code_optional_hint)
        }
        editionHomeAddressBinding.fifthInput.setText(address.postalCode)
        editionHomeAddressBinding.fifthInput.setSelection(editionHomeAddressBinding.fifthInput.text?.length!!)
        editionHomeAddressBinding.fifthInput.filters = arrayOf(specialCharFilter, postalCodeFilter)

        editionHomeAddressBinding.thirdInput.setText(address.city)
        editionHomeAddressBinding.thirdInput.setSelection(editionHomeAddressBinding.thirdInput.text?.length!!)
        editionHomeAddressBinding.thirdInput.filters = arrayOf(specialCharFilter,cityFilter)

        // Shows the country name in the device language. For example, region "DE" with English
        // gives "Germany". If the stored country is null, nothing is shown, even when the profile
        // has a code. Locale.Builder rejects a region that is not two letters or three digits.
        address.country?.let {
            when {
                (it.isNotEmpty()) -> {
                    val loc: Locale? = Locale.Builder().setLanguage(Locale.getDefault().language).setRegion(it).build()
                    editionHomeAddressBinding.extraInput.setText(loc?.displayCountry)
                }
                (getProfileCountryCode().isNotEmpty()) -> {
                    val loc: Locale? = Locale.Builder().setLanguage(Locale.getDefault().language).setRegion(getProfileCountryCode()).build()
                    editionHomeAddressBinding.extraInput.setText(loc?.displayCountry)
                }
            }
        }

        // Watchers are added after prefilling, so setting the initial text does not trigger
        // onAddressChanged. The country field gets no watcher.
        addTextWatchers(editionHomeAddressBinding.firstInput)
        addTextWatchers(editionHomeAddressBinding.secondInput)
        addTextWatchers(editionHomeAddressBinding.fourthInput)
        addTextWatchers(editionHomeAddressBinding.fifthInput)
        addTextWatchers(editionHomeAddressBinding.thirdInput)

        // Save starts disabled; onAddressChanged at the end recomputes it from the prefilled form.
        editionHomeAddressBinding.actionButton.isEnabled = false

        // The title combines the type-specific label with a common suffix.
        val actionBarTitle = when (address.type) {
            UserAddress.AddressType.HOME -> getString(R.string.home_title)
            UserAddress.AddressType.WORK -> getString(R.string.work_title)
            else -> null
        } + " " + getString(R.string.address_title_suffix)

        title = actionBarTitle
        editionHomeAddressBinding.actionButton.setOnClickListener { this.onSaveClicked(it) }
        onAddressChanged()
    }

    /**
     * Runs on every text change. Trailing spaces alone do not count as a change because the text
     * is trimmed before comparing. For example, "Main St " against "Main St" is unchanged.
     */
    private fun onAddressChanged() {
        // Postal code is only required outside the RCI package
        val hasRequiredFields = !TextUtils.isEmpty(editionHomeAddressBinding.firstInput.text) and
            (!TextUtils.isEmpty(editionHomeAddressBinding.fifthInput.text) || NCIApplication.getRciPackage()) and
            !TextUtils.isEmpty(editionHomeAddressBinding.thirdInput.text)

        val hasChanges = (
            !TextUtils.equals(editionHomeAddressBinding.firstInput.text?.trim(), address.addressLine1) or
                !TextUtils.equals(editionHomeAddressBinding.fifthInput.text?.trim(), address.postalCode) or
                !TextUtils.equals(editionHomeAddressBinding.thirdInput.text?.trim(), address.city) or
                !TextUtils.equals(editionHomeAddressBinding.secondInput.text?.trim(), address.addressLine2) or
                !TextUtils.equals(editionHomeAddressBinding.fourthInput.text?.trim(), address.state)
            )

        setSaveEnabled(hasChanges && hasRequiredFields)
    }

    /**
     * afterTextChanged re-evaluates the Save button after each edit.
     */
    private fun addTextWatchers(textInputEditText: TextInputEditText) {
        textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onAddressChanged()
            }
        })
    }

    /**
     * Strips leading and trailing characters whose code is at or below a space, which covers
     * spaces, tabs and newlines.
     */
    private fun TextInputEditText?.trimmedText() =
        this?.text.toString().trim { it <= ' ' }

    /**
     * Saving is handed entirely to flush on the PendingQueue; this method builds no request
     * itself.
     */
    private fun onSaveClicked(v: View) {
        KeyboardUtils.hideKeyboard(this)
        viewModel.flush()
    }

    private fun finishActivity() {
        finish()
    }

    private fun setSaveEnabled(isEnabled: Boolean) {
        editionHomeAddressBinding.actionButton.isEnabled = isEnabled
    }

    /**
     * Looks the country up through CountriesFactory. A null argument falls back to the default
     * locale's country code.
     */
    private fun findCountry(country: String?): Country {
        return country?.let {
            CountriesFactory.getInstance().getCountry(it)
        } ?: CountriesFactory.getInstance().getCountry(Locale.getDefault().country)
    }

    /**
     * Fetched again on every access. It throws if initializeAddons has not set modelHost or if the
     * model is not a PendingQueue.
     */
    private val viewModel: PendingQueue
        get() = modelHost!!.getModel(PatchUserDetailsViewModel::class.java) as PendingQueue

    companion object Filter
}
