/*
 * Shows a form page where the user enters a number plate and then moves on to the next step. When
 * attached to a window, it binds its child views and then adds the listeners. The host then
 * supplies a ParentViewModel, whose user-settings LiveData fills the plate field. Each text change
 * updates the Next button state, the hint and the shared PlateDataStore plate. Tapping Next passes
 * a non-empty plate to the view model and asks it to handle step 2.
 */
package org.valmedex.service.nci.ralratec.view.page

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import resources.R
import app.base.BaseApplication
import app.vehicle2.SvtManager
import app.logging.NciLog
import app.analytics6.AnalyticsLogger
import analytics3.AnalyticsScreen
import usersettings.pages.SettingsPage
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.ralratec.model.SvtUserSettings
import org.valmedex.service.nci.ralratec.model.SvtVehicleDetails
import ralratec.viewmodel.ParentViewModel

class Step3NumberPlateViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseViewGroup(context, attrs, defStyleAttr), SettingsPage {

    private lateinit var plateInput: TextInputEditText
    private lateinit var nextButton: AppCompatButton
    private lateinit var vehicleModelView: AppCompatTextView
    private lateinit var vinView: AppCompatTextView
    private var userSettings: SvtUserSettings? = null

    private lateinit var parentViewModel: ParentViewModel
    private lateinit var contentScrollView: NestedScrollView

    var profileCountry: String? = null
    var plateNumberSvt: String? = null

    /**
     * Runs after each edit. A length above zero enables Next, so typing "A" enables it and
     * deleting back to an empty field disables it again.
     */
    private fun addPlateTextWatcher() {
        plateInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val isButtonEnabled = (s?.length ?: 0) > 0
                setNextButtonEnabled(isButtonEnabled)
                // The hint shows only while the field is empty and is blanked once text is
                // present.
                plateInput.hint = if (s.toString().isEmpty()) {
                    resources.getString(R.string.numberPlateHint)
                } else {
                    ""
                }
                // Copies each edit into PlateDataStore, so observers of its plate LiveData receive
                // the current field text.
                PlateDataStore.setPlateNumber(plateInput.text.toString())

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }


    /**
     * Input stays enabled only while SvtManager.getDefaultId() returns false.
     */
    private fun updateInputEnabled() {
        NciLog.warnDefault("ISSVTON"+isInputEnabled())
        plateInput.isEnabled = isInputEnabled()
    }


    private fun setupListeners() {
        nextButton.setOnClickListener(::onNextClicked)
        addPlateTextWatcher()
    }

    private fun onNextClicked(v: View?) {
        submitPlateNumber()
    }


    private fun initializeViews() {
        plateInput = findViewById(R.id.numberPlateInput)
        vinView = findViewById(R.id.svtVinText)
        nextButton = findViewById(R.id.numberPlateNextButton)
        vehicleModelView = findViewById(R.id.vehicleModelText)
        contentScrollView = findViewById(R.id.numberPlateContentScroll)

        // Next starts disabled. A later setText from settings or vehicle details goes through the
        // text watcher, which enables it again when the text is non-empty.
        setNextButtonEnabled(false)
        if (NCIApplication.hasVehicleVin()) {
            vehicleModelView.text = NCIApplication.getCurrentUserContext()?.currentVehicle?.vin ?: ""
        }

        // The country code is null when there is no user context or no profile.
        profileCountry = NCIApplication.getCurrentUserContext()?.profile?.countryCode

        contentScrollView.setBackgroundColor(ContextCompat.getColor(context, R.color.pageBackground))
        NciLog.warnDefault("profileCountry>>" + profileCountry)


        // The app id is shown only when it is non-null; otherwise vinView keeps its existing text.
        BaseApplication.getInstance().appId?.also { vinView.text = it }
    }

    private fun isInputEnabled(): Boolean {
        return !SvtManager.getDefaultId()
    }

    /**
     * The emptiness check repeats the button's enabled rule. The plate is stored in the view model
     * first, then step 2 is requested, then the tap is logged.
     */
    private fun submitPlateNumber() {

        if (plateInput.text.toString().isNotEmpty()) {
            parentViewModel.setNumberPlate(plateInput.text.toString())
            parentViewModel.handleStep(2)
            AnalyticsLogger.INSTANCE.logNextTap(getScreenName())
        }
    }

    /**
     * Sets both enabled and clickable, so a disabled button does not react to taps.
     */
    private fun setNextButtonEnabled(isEnabled: Boolean) {
        nextButton.apply {
            this.isEnabled = isEnabled
            this.isClickable = isEnabled
        }

    }

    /**
     * A null anywhere in the settings chain gives null, and setText(null) shows an empty field.
     */
    private fun applyPlateFromSettings(userSetting: SvtUserSettings) {
        plateNumberSvt = userSetting.vehicleColorNumberPlate?.plateNumber?.toString()
        plateInput.setText(plateNumberSvt)
    }

    /**
     * Null settings are ignored, so the previous userSettings and field text stay as they were.
     */
    private fun applyUserSettings(settings: SvtUserSettings?) {
        settings?.apply {
            userSettings = this
            applyPlateFromSettings(this)

        }
    }

    /**
     * A non-null model of any other type throws ClassCastException at this cast.
     */
    override fun bindModel(model: Any?) {
        displayVehicleDetails(model as SvtVehicleDetails?)
    }

    override fun getCardViewModelClass(): Class<*>? = null

    /**
     * Nothing happens for null details. Otherwise the field text is replaced, and the watcher
     * passes the new text on.
     */
    fun displayVehicleDetails(vehicleDetails: SvtVehicleDetails?) {
        vehicleDetails?.apply {
            plateInput.setText(plateNumber)
        }
    }

    /**
     * Must run after onAttachedToWindow, because updateInputEnabled and the settings observer both
     * read plateInput, which stays uninitialized until initializeViews binds it.
     */
    override fun setParentViewModel(parentViewModel: ParentViewModel) {
        this.parentViewModel = parentViewModel
        // The observer follows the current activity's lifecycle. This throws if there is no
        // current activity.
        parentViewModel.getUserSettingsData().apply {
            observe(BaseApplication.getCurrentOwner()!!, settingsObserver)
        }
        updateInputEnabled()
    }

    /**
     * Values arrive as Any? and are cast to SvtUserSettings before they are applied.
     */
    private val settingsObserver = Observer<Any?> { applyUserSettings(it as SvtUserSettings?) }


    fun getScreenName(): AnalyticsScreen = AnalyticsScreen.VEHICLE_RECOVERY_NUMBER_PLATE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Views are bound before listeners are added, because the watcher and the click handler
        // use the bound fields.
        initializeViews()
        setupListeners()
    }

    companion object

}
