/*
 * Sends an energy unit cost for the signed-in user's current vehicle to the location service. The
 * outcome comes back to the bound view when an EventBus result with the matching tag arrives on
 * the main thread. A helper also rewrites typed decimal text so that only the given separator
 * splits the whole and fractional parts.
 */
package app.trips

import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import contract.EnergyCostContract
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost
import org.valmedex.service.nci.vhistory.viewmodel.activity.IEnergyCostActivityModel

internal class EnergyUnitViewModel : CoreViewModel<EnergyCostContract>(), IEnergyCostActivityModel {

    override fun onViewCreated(view: ScreenContract) {
        super.onViewCreated(view)
    }

    /**
     * Events with other tags are ignored; a failed result still reaches the view, as a null cost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPostEnergyUnitCost(energyUnitEvent: GetDataEvent) {
        if (energyUnitEvent.matchesTag("EVENT_POST_ENERGY_COST_UNIT")) {
            if (energyUnitEvent.isSuccess()) {
                mView?.onEnergyCostSelected(energyUnitEvent.data as EnergyUnitCost?)
            } else {
                mView?.onEnergyCostSelected(null)
            }
        }
    }

    /**
     * No request is made when there is no user context, current vehicle or VIN.
     */
    override fun submitEnergyCost(energyUnitCost: EnergyUnitCost) {
        NCIApplication.getInstance().serviceManager.run {
            this as ServiceRegistry
            NCIApplication.getCurrentUserContext()?.let {
                it.currentVehicle?.let {
                    it.vin?.let { vin ->
                        this.locationService.postEnergyUnitCost(
                            vin,
                            energyUnitCost
                        )
                    }
                }
            }
        }
    }

    /**
     * Commas become dots and the text is split on dots. Two parts are rejoined with the separator,
     * so "3,5" with '.' gives "3.5". Three or more parts keep only the first break, so "1.234,5"
     * with ',' gives "1,2345".
     */
    override fun formatDecimalSeparator(text: String, separator: Char): String {
        val patternText = text.replace(",", ".")
        val textParts = patternText.split('.')
        val formattedText = when (textParts.size) {
            0 -> {
                text
            }
            1 -> {
                patternText.replace('.', separator)
            }
            2 -> {
                textParts.joinToString(
                    separator = separator.toString()
                )
            }
            else -> {
                val charFront = textParts[0]
                val charBack = textParts.subList(1, textParts.size).joinToString(separator = "")
                "$charFront$separator$charBack"
            }
        }
        return formattedText
    }

}
