/*
 * Lets the user pick a distance or fuel-consumption unit and a tyre pressure unit. onCreate first
 * calls initUnitSelection, which reads the current units from the application bridge, checks the
 * matching radios and records them as both original and selected values. Only after that does
 * setupRadioListeners attach listeners, so these first checks log no toggle events. Each later
 * radio change updates a selected value and enables the header button only while a selection
 * differs from its original. onDataValidated sends the selected mode and pressure unit to the view
 * model, and onUnitSettingsSaved confirms the save and closes the screen.
 */
package org.valmedex.service.nci.unitsettings.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import analytics3.AnalyticsScreen
import app.base.BaseApplication
import app.logging.NciLog
import resources.R
import app.ui.SnackBarUtil
import app.ui.binding.RadioOptionsBinding
import app.unitsettings.UnitSettingsContract
import app.unitsettings.UnitSettingsViewModel
import app.viewmodel.addon.ViewModelAddon
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.core.viewmodel.ViewCreationListener
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.garritix.view.FormValidationActivity
import org.valmedex.service.nci.unitsettings.model.UnitSettings
import eldazo.SwitchToggleTracker
import app.unitsettings.view.UnitSettingsView

class UnitSettingsActivity : FormValidationActivity(),UnitSettingsView {

    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    private var selectedPressureUnit:String? = null
    private var modelHolder: ViewModelAddon? = null
    private lateinit var unitSettingsActivityBinding: RadioOptionsBinding
    /**
     * Unit mode code: 0 is l/100km, 1 is miles/MPG, 2 is km/l. The distance and consumption groups
     * both write this one value.
     */
    private var selectedUnitMode = 0
    /**
     * Pressure unit taken from the bridge in checkPressureRadio; hasPendingChange compares against
     * it.
     */
    private var originalPressureUnit:String? = null
    private var originalUnitMode = 0


    /**
     * A vehicle with fuel consumption enabled gets the three-option consumption group. Otherwise
     * only the km/miles group is shown. The heading text follows whichever group is visible.
     */
    private fun updateFuelConsumptionSection() {
        val vehicle = NCIApplication.getInstance()?.currentVehicle
        if(vehicle != null && vehicle.isEnableFuelConsumption) {
            unitSettingsActivityBinding.consumptionGroup.visibility = View.VISIBLE
            unitSettingsActivityBinding.distanceGroup.visibility = View.GONE
            unitSettingsActivityBinding.headingText.text = ContextCompat.getString(this, R.string.fuelConsumptionTitle)
        } else {
            unitSettingsActivityBinding.consumptionGroup.visibility = View.GONE
            unitSettingsActivityBinding.distanceGroup.visibility = View.VISIBLE
            unitSettingsActivityBinding.headingText.text = ContextCompat.getString(this, R.string.distanceUnitTitle)
        }
    }


    /**
     * The header button is disabled before finish so the save cannot be sent again while the
     * screen closes.
     */
    override fun onUnitSettingsSaved() {
        SnackBarUtil.getInstance().showLongRes(true, R.string.unitSettingsUpdated)
        setHeaderButtonEnabled(false)
        finish()
    }

    /**
     * Fills the lateinit binding. It must run before initUnitSelection, or the binding access
     * throws.
     */
    override fun getContentLayout(): View {
        unitSettingsActivityBinding = RadioOptionsBinding.inflate(layoutInflater)
        return unitSettingsActivityBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.UNIT_SETTINGS
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // Registers the view-model addon that getViewModel reads later.
        modelHolder = ViewModelAddOn(UnitSettingsViewModel::class.java).also { addAddOn(it) }
    }

    override fun isValidData(): Boolean {
        // No selection is rejected here, so any choice counts as valid.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUnitSelection()
        setupRadioListeners()
    }

    override fun onDataValidated() {
        NciLog.warnDefault("Unit setting updated values: $selectedUnitMode $selectedPressureUnit")
        // The !! requires a pressure unit by now. checkPressureRadio copies one from the bridge,
        // and every pressure radio change sets one.
        getViewModel().setPressureUnit(selectedUnitMode, selectedPressureUnit!!)
    }

    override fun onErrorData() {

    }

    override fun onStop() {
        super.onStop()
        // Lets the loading decorator stop its own work along with the activity.
        indeterminateDecorator?.onStop()
    }

    override fun setIndeterminateStateForLayout(state: Boolean) {
        // The decorator over loadingContainer is created on the first call and reused afterwards;
        // true shows the loading state.
        val decorator = indeterminateDecorator ?: IndeterminateStateWidgetDecorator(findViewById(R.id.loadingContainer)).also{
            indeterminateDecorator = it
        }
        if(state) decorator.setIndeterminate() else decorator.setDeterminate()
    }

    override fun onUnitSettingsReceived(settings: UnitSettings?) {
        // Unit mode: 1 = miles, 0 = l/100km, 2 = km/l
        originalUnitMode = if (BaseApplication.getInstance().bridge.distanceUnit == 1)
            1
        else if (BaseApplication.getInstance().bridge.fuelConsumptionUnit == "l/100km")
            0
        else
            2
        // Settings with neither a distance nor a pressure unit are treated like no settings, so
        // the l/100km and bar defaults are checked.
        if (settings != null && (settings.distanceUnits != null || settings.pressureUnits != null)) {
            val distanceUnits = settings.distanceUnits
            // KM with l/100km checks l/100km, any other KM consumption checks km/l, MILES checks
            // MPG and an unknown distance checks l/100km. Once listeners are attached, these
            // checks run onEconomyOptionChecked, so selectedUnitMode and the header button follow
            // them.
            if (distanceUnits == "KM") {
                if (settings.fuelConsumptionUnit == "l/100km")
                    unitSettingsActivityBinding.consumptionLitresPer100Km.isChecked = true
                else
                    unitSettingsActivityBinding.consumptionKmPerLitre.isChecked = true
            } else if (distanceUnits == "MILES")
                unitSettingsActivityBinding.consumptionMpg.isChecked = true
            else
                unitSettingsActivityBinding.consumptionLitresPer100Km.isChecked = true
            checkPressureRadio()
        } else {
            unitSettingsActivityBinding.consumptionLitresPer100Km.isChecked = true
            unitSettingsActivityBinding.pressureBar.isChecked = true
        }
    }

    /**
     * Resets both pressure values to the bridge value before any radio is checked, so a pending
     * pressure change is dropped.
     */
    private fun checkPressureRadio() {
        selectedPressureUnit = BaseApplication.getInstance().bridge.pressureUnit
        originalPressureUnit = selectedPressureUnit
        val context = NCIApplication.getCurrentUserContext()
        var vehicle: Vehicle? = null
        if(context != null) {
            vehicle = context.currentVehicle
        }
        if (vehicle != null) {
            // The pressure section is shown only for the four C1a generations listed. For any
            // other vehicle, or no vehicle, it stays hidden and the bridge value is kept as
            // selected.
            if (vehicle.isCanGenerationC1a || vehicle.isCanGenerationC1aHs
                || vehicle.isCanGenerationC1aHsEvo || vehicle.isCanGenerationC1aH2
            )
            {
                unitSettingsActivityBinding.pressureTitle.visibility = View.VISIBLE
                unitSettingsActivityBinding.pressureGroup.visibility = View.VISIBLE
                // For example, a bridge value of PSI checks pressurePsi, while null or an
                // unrecognised string falls back to bar. During initUnitSelection no listener is
                // attached yet, so that fallback leaves selectedPressureUnit unchanged.
                when (originalPressureUnit) {
                    UnitSettings.UNIT_PRESSURE_KPA -> unitSettingsActivityBinding.pressureKpa.isChecked = true
                    UnitSettings.UNIT_PRESSURE_KG_CM -> unitSettingsActivityBinding.pressureKgCm.isChecked = true
                    UnitSettings.UNIT_PRESSURE_PSI -> unitSettingsActivityBinding.pressurePsi.isChecked = true
                    else -> unitSettingsActivityBinding.pressureBar.isChecked = true
                }
            } else
                hidePressureSection()
        } else
            hidePressureSection()
    }

    private fun hidePressureSection() {
        unitSettingsActivityBinding.pressureTitle.visibility = View.GONE
        unitSettingsActivityBinding.pressureGroup.visibility = View.GONE
    }

    private fun getViewModel():UnitSettingsContract {
        // The cast fails if initializeAddons has not set modelHolder.
        return modelHolder?.getModel(UnitSettingsViewModel::class.java) as UnitSettingsContract
    }


    /**
     * An addon subclass whose getFactory supplies no factory for any model class.
     */
    class ViewModelAddOn(vararg viewModels: Class<out ViewCreationListener>?) :
        ViewModelAddon(*viewModels) {
        override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
            return null
        }

    }

    override fun initUnitSelection() {
        // Unit mode: 1 = miles, 0 = l/100km, 2 = km/l
        originalUnitMode = if (BaseApplication.getInstance().bridge.distanceUnit == 1)
            1
        else if (BaseApplication.getInstance().bridge.fuelConsumptionUnit == "l/100km")
            0
        else
            2
        selectedUnitMode = originalUnitMode
        updateFuelConsumptionSection()
        // Both groups get a checked radio so whichever one updateFuelConsumptionSection left
        // visible matches the mode.
        when (originalUnitMode) {
            0 -> {
                unitSettingsActivityBinding.consumptionLitresPer100Km.isChecked = true
                unitSettingsActivityBinding.distanceKm.isChecked = true
            }
            2 -> {
                unitSettingsActivityBinding.consumptionKmPerLitre.isChecked = true
                unitSettingsActivityBinding.distanceKm.isChecked = true
            }
            else -> {
                unitSettingsActivityBinding.consumptionMpg.isChecked = true
                unitSettingsActivityBinding.distanceMiles.isChecked = true
            }
        }
        checkPressureRadio()
        // Nothing differs from the original yet, so saving starts disabled.
        setHeaderButtonEnabled(false)
    }

    private fun setupRadioListeners() {
        // The distance group is routed to onConsumptionOptionChecked and the consumption group to
        // onEconomyOptionChecked.
        unitSettingsActivityBinding.distanceGroup.setOnCheckedChangeListener { group, checkedId-> onConsumptionOptionChecked(group, checkedId) }
        unitSettingsActivityBinding.consumptionGroup.setOnCheckedChangeListener { group, checkedId -> onEconomyOptionChecked(group, checkedId) }
        unitSettingsActivityBinding.pressureGroup.setOnCheckedChangeListener { group, checkedId -> onPressureOptionChecked(group, checkedId) }
    }

    private fun onConsumptionOptionChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.distanceMiles -> {
                this.selectedUnitMode = 1
                SwitchToggleTracker.INSTANCE.logDistanceMiles()
            }
            // Km always maps to mode 0. For example, a user whose original mode is 2 who taps
            // Miles and then Km ends at 0, so the header button stays enabled.
            R.id.distanceKm -> {
                selectedUnitMode = 0
                SwitchToggleTracker.INSTANCE.logDistanceLitrePerKm()
            }
        }
        // Both the unit mode and the pressure unit are compared against the stored values.
        setHeaderButtonEnabled(hasPendingChange())
    }

    private fun onEconomyOptionChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.consumptionLitresPer100Km -> {
                selectedUnitMode = 0
                SwitchToggleTracker.INSTANCE.logDistanceLitrePerKm()
            }
            R.id.consumptionKmPerLitre -> {
                selectedUnitMode = 2
                SwitchToggleTracker.INSTANCE.logDistanceKilometers()
            }
            R.id.consumptionMpg -> {
                selectedUnitMode = 1
                SwitchToggleTracker.INSTANCE.logDistanceMiles()
            }
        }
        setHeaderButtonEnabled(hasPendingChange())
    }

    /**
     * For example, original mode 0 with bar against selected mode 0 with PSI gives true, while a
     * selection changed and then changed back gives false.
     */
    private fun hasPendingChange(): Boolean {
        return selectedUnitMode != originalUnitMode ||
            !TextUtils.equals(selectedPressureUnit, originalPressureUnit)
    }

    private fun onPressureOptionChecked(group: RadioGroup, checkedId: Int) {
        this.selectedPressureUnit = when(checkedId) {
            R.id.pressureKpa -> {
                SwitchToggleTracker.INSTANCE.logTyreUnitKpa()
                UnitSettings.UNIT_PRESSURE_KPA
            }
            R.id.pressureKgCm -> {
                SwitchToggleTracker.INSTANCE.logTyreUnitKgcm2()
                UnitSettings.UNIT_PRESSURE_KG_CM
            }
            R.id.pressurePsi -> {
                SwitchToggleTracker.INSTANCE.logTyreUnitPsi()
                UnitSettings.UNIT_PRESSURE_PSI
            }
            else -> {
                SwitchToggleTracker.INSTANCE.logTyreUnitBar()
                UnitSettings.UNIT_PRESSURE_BAR
            }
        }
        // TextUtils.equals treats two nulls as equal. The unit mode is compared as well.
        val isEnabled = hasPendingChange()
        setHeaderButtonEnabled(isEnabled)
    }
}
