/*
 * Backs the unit settings screen: it loads settings when a view attaches, saves a chosen distance,
 * fuel and pressure unit, and copies the units from returned events onto the application's bridge.
 * onViewCreated goes through attachView, which hands the view to the base class and then calls
 * syncService.onUnitSettingsFailed on the IO dispatcher. setPressureUnit puts the layout into an
 * indeterminate state and sends a UnitSettings payload through onUnitSettingsLoaded. Results
 * arrive as GetDataEvent on the main thread. Both subscribers receive every such event and each
 * one filters by its own tag.
 */
package app.unitsettings

import androidx.lifecycle.viewModelScope
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.bottomsheet.UnitSettingsSavedEvent
import app.unitsettings.view.UnitSettingsView
import app.units.UnitConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.service.manager.INCIServiceManager
import org.valmedex.service.nci.unitsettings.model.UnitSettings

class UnitSettingsViewModel : CoreViewModel<ScreenContract>(), UnitSettingsContract {
    /**
     * Set only by onRetrieveUnitSettings, so reading it before a successful
     * EVENT_POST_UNIT_SETTINGS event throws.
     */
    private lateinit var unitSettings: UnitSettings

    override fun onViewCreated(view: ScreenContract?) {
        attachView(view as UnitSettingsView?)
    }

    /**
     * setPressureUnit passes the distance-unit index here, so index 1 gives MPG as the payload's
     * fourth field, and any index other than 1 or 2 gives l/100km.
     */
    private fun unitLabel(fuelIndex: Int): String = when (fuelIndex) {
        0 -> "l/100km"
        1 -> "MPG"
        2 -> "km/l"
        else -> "l/100km"
    }

    private fun fetchUnitSettings() {
        // Runs on the IO dispatcher and is not awaited, so this returns before the settings are
        // requested.
        viewModelScope.launch(Dispatchers.IO) {
            (NCIApplication.getInstance().appComponent as INCIServiceManager).syncService.onUnitSettingsFailed()
        }
    }

    /**
     * The indeterminate state set here is cleared by onRetrieveUnitSettings when the
     * EVENT_POST_UNIT_SETTINGS event arrives, even if that event reports failure.
     */
    override fun setPressureUnit(selectedDistanceUnit: Int, selectedPressure: String) {
        (mView as UnitSettingsView).setIndeterminateStateForLayout(true)
        viewModelScope.launch(Dispatchers.IO) {
            val payload = UnitSettings(
                UnitConverter.distanceUnitName(selectedDistanceUnit),
                null,
                selectedPressure,
                unitLabel(selectedDistanceUnit)
            )
            val api = (NCIApplication.getInstance().appComponent as INCIServiceManager).syncService
            api.onUnitSettingsLoaded(payload)
        }
    }

    fun attachView(view: UnitSettingsView?) {
        super.onViewCreated(view)
        fetchUnitSettings()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetUnitSettings(unitSettingsEvent: GetDataEvent) {
        // An event with another tag, a failure or no data leaves both the bridge and the view
        // untouched.
        if (!unitSettingsEvent.matchesTag("EVENT_GET_UNIT_SETTINGS") ||
            !unitSettingsEvent.isSuccess() ||
            unitSettingsEvent.data == null
        ) {
            return
        }
        val unitSettings = unitSettingsEvent.data as UnitSettings?
        unitSettings?.let {
            // Each unit is copied to the bridge only when present, so a missing field keeps the
            // bridge's current value.
            it.distanceUnits?.let { distance ->
                BaseApplication.getInstance().getBridge().distanceUnit = UnitConverter.unitIndexFromName(distance)
            }
            it.fuelConsumptionUnit?.let { fuel ->
                BaseApplication.getInstance().getBridge().fuelConsumptionUnit = UnitConverter.normalizeFuelUnit(fuel)
            }
            // An empty pressure string also keeps the bridge's current pressure unit.
            if (!it.pressureUnits.isNullOrEmpty()) {
                BaseApplication.getInstance().getBridge().pressureUnit = it.pressureUnits
            }
        }
        (mView as UnitSettingsView).initUnitSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrieveUnitSettings(unitSettingsEvent: GetDataEvent) {
        if (!unitSettingsEvent.matchesTag("EVENT_POST_UNIT_SETTINGS")) {
            return
        }
        (mView as UnitSettingsView).setIndeterminateStateForLayout(false)
        // The layout has already left its indeterminate state at this point, so a failed save
        // still ends the loading state.
        if (!unitSettingsEvent.isSuccess() || unitSettingsEvent.data == null) {
            return
        }
        unitSettings = unitSettingsEvent.data as UnitSettings
        // distanceUnits is converted without a null check, whereas fuel and pressure are set only
        // when present.
        BaseApplication.getInstance().getBridge().distanceUnit = UnitConverter.unitIndexFromName(unitSettings.distanceUnits)
        if (unitSettings.fuelConsumptionUnit != null) {
            BaseApplication.getInstance().getBridge()
                .fuelConsumptionUnit = UnitConverter.normalizeFuelUnit(unitSettings.fuelConsumptionUnit)
        }
        if (!unitSettings.pressureUnits.isNullOrEmpty()) {
            BaseApplication.getInstance().getBridge().pressureUnit = unitSettings.pressureUnits!!
        }
        (mView as UnitSettingsView).onUnitSettingsReceived(unitSettings)
        if (unitSettingsEvent.tag == "EVENT_POST_UNIT_SETTINGS") {
            (mView as UnitSettingsView).onUnitSettingsSaved()
            // Posts UnitSettingsSavedEvent on the default bus so other subscribers learn that the
            // save has finished.
            EventBus.getDefault().post(UnitSettingsSavedEvent())
        }
    }

    companion object
}
