package contract

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost

/**
 * The energy cost screen: told the cost that was saved, or null when saving failed.
 */
interface EnergyCostContract : ScreenContract {
    fun onEnergyCostSelected(energyUnitCost: EnergyUnitCost?)
}
