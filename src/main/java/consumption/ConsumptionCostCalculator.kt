package consumption

import java.util.Locale
import org.valmedex.service.nci.vhistory.model.ConsumptionCost

/**
 * The cost of a trip: the energy it consumed times the cost of one energy unit.
 */
class ConsumptionCostCalculator {
    fun calculate(energyUnitCost: Int, distance: Float, batteryConsumption: Float): ConsumptionCost {
        val cost = energyUnitCost * batteryConsumption
        return ConsumptionCost(cost, String.format(Locale.getDefault(), "%.2f", cost))
    }
}
