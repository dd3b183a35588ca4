package app.unitsettings.view

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.unitsettings.model.UnitSettings

/**
 * The unit settings screen, as its model drives it.
 */
interface UnitSettingsView : ScreenContract {
    fun setIndeterminateStateForLayout(state: Boolean)

    fun initUnitSelection()

    fun onUnitSettingsReceived(settings: UnitSettings?)

    fun onUnitSettingsSaved()
}
