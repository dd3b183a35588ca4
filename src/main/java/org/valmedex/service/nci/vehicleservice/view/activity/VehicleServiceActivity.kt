/*
 * Hosts the vehicle service due-date screen: it fills the form from the view model's due-date
 * callbacks and passes user picks from the date picker and, in Japan, the mileage field back
 * through setServiceDueDate. Button appearance is driven through StateViewAddon, using state
 * numbers registered in setupButtonStates: 1 disabled, 2 disabled with an icon and animation, 3
 * enabled. Pending picks live in selectedDate and selectedMileage until Apply sends them and
 * clears them. A help section opens a web page whose address is looked up by country code and then
 * gets query parameters added.
 */
package org.valmedex.service.nci.vehicleservice.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import app.viewmodel.addon.ViewModelAddon
import app.support.analytics.SupportAnalytics
import app.ui.binding.DetailFormBinding
import app.logging.NciLog
import resources.R
import analytics3.AnalyticsScreen
import vehicle.service.VehicleServiceDueDateView
import servicemodel.VehicleServiceViewModel
import serviceview.VehicleServiceView
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.ui.SnackBarUtil
import app.units.UnitConverter
import app.util.BrandRegion
import app.util.DateTimeUtils
import app.util.LocaleHelper

import androidx.lifecycle.ViewModelProvider

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.cockpit.model.CockPit
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.vehicleservice.model.VehicleServiceDueDate

class VehicleServiceActivity : BaseToolBarActivity(), VehicleServiceView {
    /**
     * Stored only by updateDueDate in the Japan branch, together with dueMileage; onApplyClicked
     * falls back to them when only one of the two values was changed.
     */
    private var dueDate: String? = null
    /**
     * A yyyyMMdd string from the last picker choice, held until onApplyClicked sends and clears
     * it.
     */
    private var selectedDate: String? = null
    /**
     * Set on every date pick and not cleared by onApplyClicked; handleMileageText enables Apply
     * only while it equals selectedDate.
     */
    private var lastSelectedDate: String? = null
    private var dueMileage: Int? = null
    private var selectedMileage: Int? = null
    private var mask: String = "*"
    private val cidKey: String = "cid"
    private val cidPrefix: String = "app_ncs_"
    private val vinKey: String = "vin"
    private var defaultCountry: String = "ES"

    private var helpUrl: String? = null
    private var blankSeparator = " "

    private lateinit var nViewModelAddon: ViewModelAddon
    private lateinit var stateViewAddon: StateViewAddon
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null


    lateinit var vehicleServiceBinding: DetailFormBinding
    override fun getScreenName() = AnalyticsScreen.VEHICLE_SERVICE

    override fun initializeAddons() {
        super.initializeAddons()
        // ModelAddon supplies no custom factory, so VehicleServiceViewModel is created however
        // ViewModelAddon does so when getFactory returns null.
        nViewModelAddon = ModelAddon(VehicleServiceViewModel::class.java)
        addAddOn(nViewModelAddon)

        stateViewAddon = StateViewAddon()
        addAddOn(stateViewAddon)
    }

    class ModelAddon(vararg modelClasses: Class<*>) : ViewModelAddon(*modelClasses) {
        override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? = null
    }

    override fun getContentLayout(): View {
        vehicleServiceBinding = DetailFormBinding.inflate(layoutInflater)
        return vehicleServiceBinding.root
    }

    override fun isHomeAsUpVisible() = true

    override fun isRefreshEnabled() = false

    private fun getViewModel(): VehicleServiceDueDateView {
        // The cast throws ClassCastException if the registered model does not implement
        // VehicleServiceDueDateView.
        return nViewModelAddon.getModel(VehicleServiceViewModel::class.java) as VehicleServiceDueDateView
    }

    private fun onDateButtonClicked(v: View) {
        showDatePicker()
    }

    private fun onHelpClicked(v: View) {
        val vin = NCIApplication.getInstance()?.getCurrentVehicle()?.vin
        if (vin != null) {
            // When a VIN exists but helpUrl is null, nothing opens; the no-VIN branch still calls
            // buildUrl, which returns null for a null helpUrl.
            helpUrl?.let { url ->
                val vHelpUrl = buildUrl(url, NCIApplication.getInstance().getCurrentVehicle()?.vin)
                vHelpUrl?.let { subUrl -> openUrl(subUrl) }
            }
        } else {
            val vHelpUrl = buildUrl(helpUrl,null)
            vHelpUrl?.let { subUrl -> openUrl(subUrl) }
        }
        // Logged on every tap, including when no page was opened.
        SupportAnalytics.INSTANCE.logOnlineServiceBookingTap(AnalyticsScreen.HELP_SUPPORT)

    }

    private fun onSecondaryDateButtonClicked(v: View) {
        showDatePicker()
    }

    private fun onFirstOptionClicked(v: View) {
        // Switches to state 2 and, only if a date was picked, asks the view model for mileage for
        // that date.
        setButtonState(2)
        this.selectedDate?.let { date -> getViewModel().setMileage(date) }
    }

    private fun onApplyClicked(b: DetailFormBinding, v: View) {
        // For example, with only the mileage changed to 16000, the stored dueDate is sent with
        // 16000 and the state becomes 3. With both values changed, both are sent and the state
        // becomes 2. With neither changed, nothing is sent. The mileage-only branch needs dueDate
        // to be non-null, and only the Japan path of updateDueDate sets it.
        if (selectedMileage != null && selectedDate != null) {
            setButtonState(2)
            getViewModel().setServiceDueDate(selectedDate!!, selectedMileage!!)
            selectedMileage = null
            selectedDate = null
        } else if (selectedMileage != null) {
            setButtonState(3)
            getViewModel().setServiceDueDate(dueDate!!, selectedMileage!!)
            selectedMileage = null
        } else if (selectedDate != null) {
            setButtonState(3)
            getViewModel().setServiceDueDate(selectedDate!!, dueMileage)
            selectedDate = null
        }
        b.inputField.setCursorVisible(false)
    }

    private fun showDatePicker() {
        val selectedDate = getViewModel().getLastServiceDate()
        // Opens on the last service date if there is one, otherwise on the picker's default date.
        showDatePickerDialog({ date -> onDateSelected(date) }, selectedDate?.dueDate)
    }

    private fun onDateSelected(date: Date) {
        // Arabic locale formats through formatDateEnglish instead of formatDateLocal; in both
        // cases the result uses the yyyyMMdd pattern that calendarFromString parses in
        // showDatePickerDialog.
        this.selectedDate = if (LocaleHelper.isArabic()) {
            DateTimeUtils.formatDateEnglish(date, "yyyyMMdd")
        } else
            DateTimeUtils.formatDateLocal(date, "yyyyMMdd")
        val previousServiceDate = getViewModel().getNextServiceDueDate()
        // Apply is enabled (state 3) when the pick differs from the next service due date or no
        // due date exists. Picking the same date disables it (state 1).
        previousServiceDate?.dueDate?.let { previousDueDate ->
            if (previousDueDate != selectedDate) {
                setButtonState(3)
            } else {
                setButtonState(1)
            }
        } ?: run {
            setButtonState(3)
        }

        selectedDate?.let { date ->
            getViewModel().setServiceType(date)
            lastSelectedDate = date
            vehicleServiceBinding.detailText.setText(DateTimeUtils.formatCompactDateForDisplay(date))
            vehicleServiceBinding.titleText.setText(DateTimeUtils.formatCompactDateForDisplay(date))
        }
    }

    private fun handleMileageText(updatedString: String) {
        val previousServiceDate = getViewModel().getPreviousServiceDueDate()

        // For example, with a previous due mileage of 15000: the text "15000" clears the pending
        // mileage and sets state 1. The text "16000" stores 16000 and sets state 3 only while a
        // picked date is pending, otherwise state 1.
        previousServiceDate?.dueMileage?.let { dueMileage ->
            if (dueMileage.toString() != updatedString) {
                // Non-numeric or out-of-Int text (e.g. "12a") throws here: selectedMileage is
                // cleared and the button state stays as it was.
                try {
                    selectedMileage = updatedString.toInt()
                    NciLog.warnDefault("selectedDate$selectedDate${lastSelectedDate}")
                    if (selectedDate.equals(lastSelectedDate) && selectedDate != null && lastSelectedDate != null) {
                        setButtonState(3)
                    } else {
                        setButtonState(1)
                    }
                } catch (exception: NumberFormatException) {
                    selectedMileage = null
                }

            } else {
                selectedMileage = null
                setButtonState(1)
            }
        } ?: run {
            // With no previous due mileage, any parsable number becomes the pending mileage.
            // Unparsable text clears it and sets state 1.
            var modifiedMileage: Int? = null
            try {
                modifiedMileage = updatedString.toInt()
            } catch (exception: NumberFormatException) {

            }
            modifiedMileage?.let {
                selectedMileage = modifiedMileage
                NciLog.warnDefault("selectedDate$selectedDate${lastSelectedDate}")
                if (selectedDate.equals(lastSelectedDate) && selectedDate != null && lastSelectedDate != null) {
                    setButtonState(3)
                } else {
                    setButtonState(1)
                }

            } ?: run {
                selectedMileage = null
                setButtonState(1)
            }
        }
    }

    private fun openUrl(url: String) {
        startActivity(
            Henson.with(NCIApplication.getInstance())
                    .gotoWebViewActivity()
                    .title(resources.getString(R.string.helpTitle))
                    .url(url)
                    .build()
        )
    }

    private fun setupButtonStates() {
        vehicleServiceBinding.apply {
            // Registers configs for the two toggles under all three state numbers, and for the
            // help toggle under state 3 only, so setButtonState can apply them by number.
            getUpdateButtonStateFor(firstToggle, 1)?.let {
                stateViewAddon.registerConfig(1, it)
            }
            getUpdateButtonStateFor(firstToggle, 2)?.let {
                stateViewAddon.registerConfig(2, it)
            }
            getUpdateButtonStateFor(firstToggle, 3)?.let {
                stateViewAddon.registerConfig(3, it)
            }
            getUpdateButtonStateFor(secondToggle, 1)?.let {
                stateViewAddon.registerConfig(1, it)
            }
            getUpdateButtonStateFor(secondToggle, 2)?.let {
                stateViewAddon.registerConfig(2, it)
            }
            getUpdateButtonStateFor(secondToggle, 3)?.let {
                stateViewAddon.registerConfig(3, it)
            }
            getUpdateButtonStateFor(sectionBinding.toggleButton, 3)?.let {
                stateViewAddon.registerConfig(3, it)
            }
        }
    }

    private fun showDatePickerDialog(dateCallback: DateTimeUtils.DateSetListener, selectedDate: String?) {
        // This changes the activity's shared resources configuration itself before the picker is
        // shown, not only the picker.
        if (LocaleHelper.isArabic()) {
            resources.configuration.setLocale(Locale.ENGLISH)
        }
        // open the picker on the given date, or on the default date when none is set
        val datePicker = selectedDate?.let { date ->
            val calendar = DateTimeUtils.calendarFromString(date, "yyyyMMdd")
            // Calendar.MONTH is zero-based and is passed through unchanged.
            DateTimeUtils.DatePickerFragment.newInstanceForDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true
            )
        } ?: DateTimeUtils.DatePickerFragment.newInstance()
        // The listener is set after creation, so the callback reaches onDateSelected.
        datePicker.listener = dateCallback
        datePicker.show(supportFragmentManager, "DatePickerFragment")
    }

    private fun initializeViews() {
        val binding = vehicleServiceBinding
        val region = BrandRegion
        // Japan shows the end frame with "*" appended to its caption and hides the start frame;
        // other regions do the reverse.
        if (region.isJapan()) {
            binding.startFrame.visibility = View.GONE
            binding.endFrame.visibility = View.VISIBLE
            binding.captionText.append(mask)
        } else {
            binding.startFrame.visibility = View.VISIBLE
            binding.endFrame.visibility = View.GONE
        }
        binding.detailText.isEnabled = true
        binding.titleText.isEnabled = true
        binding.detailText.setOnClickListener { v -> onDateButtonClicked(v) }
        if (region.isJapan()) {
            vehicleServiceBinding.titleText.setOnClickListener { v -> onSecondaryDateButtonClicked(v) }

            // The mileage watcher exists only in Japan, so handleMileageText runs on every edit
            // there, including text set in code by updateDueDate.
            binding.inputField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    handleMileageText(s.toString())
                }

            })
        }
        val evCheck = NCIApplication.getInstance().getCurrentVehicle()

        // Without a current vehicle, both labels keep their layout text.
        evCheck?.let { vehicle ->
            if (vehicle.isEvVehicle) {
                binding.secondLabel.text = getString(R.string.evVehicleLabel)
                binding.thirdLabel.text = getString(R.string.evVehicleLabel)
            } else {
                binding.secondLabel.text = getString(R.string.nonEvVehicleLabel)
                binding.thirdLabel.text = getString(R.string.nonEvVehicleLabel)
            }
        }

        binding.firstToggle.setOnClickListener { v -> onFirstOptionClicked(v) }
        binding.secondToggle.setOnClickListener { v -> onApplyClicked(binding, v) }
        binding.sectionBinding.toggleButton.setOnClickListener { v -> onHelpClicked(v) }
        // hide the engine oil rows for EV, Z62 and Gen3 vehicles; only checked with a vehicle and a logged-in user

        if (NCIApplication.hasVehicleVin() && NCIApplication.hasLoggedInUser()) {
            // Without a VIN and a logged-in user these rows keep their layout visibility.
            var oilLifeVisibility = View.VISIBLE
            NCIApplication.getInstance().getCurrentVehicle()?.let { vehicle ->

                if (vehicle.isEvVehicle || vehicle.isCurrentVehicle("Z62") || vehicle.isCanGenerationGen3) {
                    oilLifeVisibility = View.GONE
                }

            }
            binding.sixthLabel.visibility = oilLifeVisibility
            binding.eighthLabel.visibility = oilLifeVisibility
            binding.dividerFour.visibility = oilLifeVisibility
        }

        // Must come before any setButtonState call, including the state 3 below, so that the
        // states have configs registered.
        setupButtonStates()


        // initialize the indeterminate decorator
        indeterminateDecorator = IndeterminateStateWidgetDecorator(if (region.isJapan()) binding.headerLayout else binding.detailsLayout, 0)
        // Copies the profile's country code into the bridge only when the bridge has none, because
        // that code is used below as the key for the help URL.
        if (NCIApplication.getInstance().getBridge().hasCountryCode.isEmpty()) {
            NCIApplication.getInstance()?.getUserContext()?.profile?.countryCode?.let { country ->
                NCIApplication.getInstance().getBridge().setCountryCode(country)
            }
        }
        val helpUrlKey = NCIApplication.getInstance().getBridge().hasCountryCode
        // With a URL for the country, the help section is shown and state 3 is applied. Without
        // one it is hidden. If settingsMap itself is null, neither happens.
        NCIApplication.settingsMap?.let { settingsMap ->
            (settingsMap[helpUrlKey] as String?)?.let { url ->
                helpUrl = url
                binding.sectionBinding.contentLayout.visibility = View.VISIBLE
                setButtonState(3)
            } ?: run {
                binding.sectionBinding.contentLayout.visibility = View.GONE
            }
        }
    }

    override fun updateDueDate(vehicleServiceDueDate: VehicleServiceDueDate?) {
        // A missing date shows the unit title string from UnitConverter in place of a date.
        vehicleServiceBinding.detailText.text = vehicleServiceDueDate?.dueDate?.let { date ->
            DateTimeUtils.formatCompactDateForDisplay(date)
        } ?: getString(UnitConverter.getUnitTitleResId())
        if (BrandRegion.isJapan()) {
            this.dueDate = vehicleServiceDueDate?.dueDate
            this.dueMileage = vehicleServiceDueDate?.dueMileage
            vehicleServiceBinding.titleText.text = vehicleServiceDueDate?.dueDate?.let { date ->
                DateTimeUtils.formatCompactDateForDisplay(date)
            } ?: getString(UnitConverter.getUnitTitleResId())
            var mileage: String = getString(UnitConverter.getUnitTitleResId())
            var mileage1: String = getString(UnitConverter.getUnitTitleResId())
            // The mileage texts are replaced only when a due date exists; otherwise both fields
            // show the unit title string.
            if (vehicleServiceDueDate != null && vehicleServiceDueDate.dueDate != null) {
                try {
                    //get mileage for MLB
                    if (vehicleServiceDueDate.remainingMileage != null) {
                        mileage = UnitConverter.formatFloorWithUnit(
                            NCIApplication.getInstance(),
                            vehicleServiceDueDate.remainingMileage!!.toFloat()
                        )
                    }
                } catch (exception: Exception) {
                }
                vehicleServiceDueDate.dueMileage?.let { dueMileage ->
                    try {
                        //get mileage for EDITBOX
                        mileage1 = dueMileage.toString()

                    } catch (exception: Exception) {
                    }
                }
                // Set before inputField.setText, whose text change runs handleMileageText through
                // the watcher and may change this state again.
                setButtonState(1)
            }
            vehicleServiceBinding.subtitleText.text = mileage
            vehicleServiceBinding.inputField.setText(
                Editable.Factory.getInstance().newEditable(mileage1)
            )
        }
    }


    private fun getUpdateButtonStateFor(target: View, state: Int?): StateViewConfig? {
        val config: StateViewConfig?
        when (state) {
            3 -> {
                // Any state value other than 1, 2 or 3, including null, reaches the else branch
                // and throws.
                config = StateViewConfig.Builder()
                        .setView(target)
                        .setEnabled()
                        .build()
            }
            1 -> {
                config = StateViewConfig.Builder()
                        .setView(target)
                        .setDisabled()
                        .build()
            }
            2 -> {
                config = StateViewConfig.Builder()
                        .setView(target)
                        .setDrawableRes(R.drawable.updateButtonIcon)
                        .setDisabled()
                        .setSolid()
                        .setAnimatedBottom()
                        .build()
            }

            else -> throw IllegalArgumentException(
                    "State $state not implemented in getUpdateButtonStateFor()."
            )
        }
        return config
    }


    override fun showMessage(msgRes: Int) {
        SnackBarUtil.getInstance().showLongRes(false, msgRes)
    }

    override fun setButtonState(btnState: Int) {
        // The state number must be one of those registered in setupButtonStates.
        stateViewAddon.applyState(this, btnState)
    }

    private fun buildUrl(urlstring: String?,vin:String?): String? {
        var url: HttpUrl? = null;

        // With a VIN the URL gets a vin parameter followed by a cid parameter set to cidPrefix;
        // without a VIN it gets only cid. A null or unparsable urlstring yields null. The built
        // URL is then percent-decoded into a plain string.
        if (vin != null) {
            urlstring?.let { it ->
                it.toHttpUrlOrNull()?.let { parse ->
                    parse.newBuilder()?.let {
                        it.addQueryParameter(vinKey, vin)?.let {
                            it.addQueryParameter(cidKey, cidPrefix)?.let {
                                url = it.build()
                            }
                        }
                    }
                }
            }
            return url?.let { URLDecoder.decode(it.toString(), StandardCharsets.UTF_8.toString()) }
        } else {
            urlstring?.let { it ->
                it.toHttpUrlOrNull()?.let { parse ->
                    parse.newBuilder()?.let {
                        it.addQueryParameter(cidKey, cidPrefix)?.let {
                            url = it.build()
                        }
                    }
                }
            }
            return url?.let { URLDecoder.decode(it.toString(), StandardCharsets.UTF_8.toString()) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initializeViews reads the lateinit binding and stateViewAddon; if they are not yet
        // assigned it throws UninitializedPropertyAccessException.
        initializeViews()
        // Applied after initializeViews, so it follows any state 3 that the help-section lookup
        // set there.
        setButtonState(1)
    }

    override fun updateOilDrainingRange(cockPit: CockPit?) {
        // The unit title string is shown both when there is no range and when the formatter
        // returns null.
        vehicleServiceBinding.eighthLabel.text = cockPit?.engineOilDrainingRange?.let {
            UnitConverter.formatFloorWithUnit(NCIApplication.getInstance(), it.toFloat())
                    ?: run { getString(UnitConverter.getUnitTitleResId()) }
        } ?: getString(UnitConverter.getUnitTitleResId())
    }

    override fun onStart() {
        super.onStart()
        // Only re-applies the indeterminate display if the decorator still records that state.
        indeterminateDecorator?.takeIf { it.state == IndeterminateStateWidgetDecorator.STATE_INDETERMINATE }?.setIndeterminate()
    }

    override fun onStop() {
        // The decorator is stopped before the base class handles onStop.
        indeterminateDecorator?.onStop()
        super.onStop()
    }

    override fun showError() {
        // Same error flag in both regions; only the message resource differs.
        if (BrandRegion.isJapan()) {
            SnackBarUtil.getInstance().showLongRes(true, R.string.errorMessageJapan)
        } else SnackBarUtil.getInstance().showLongRes(true, R.string.errorMessageDefault)
    }

    override fun setIndeterminateState(isIndeterminateState: Boolean) {
        // update the indeterminate decorator state
        indeterminateDecorator?.let {
            if (isIndeterminateState)
                it.setIndeterminate()
            else
                it.setDeterminate()
        }
        // The date fields stay unclickable while loading, so the picker cannot open until
        // setIndeterminateState(false).
        vehicleServiceBinding.detailText.isEnabled = !isIndeterminateState
        vehicleServiceBinding.titleText.isEnabled = !isIndeterminateState
    }
}
