package app.trips

import java.util.Calendar
import org.valmedex.service.nci.vhistory.model.ConsumptionCost
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost
import org.valmedex.service.nci.vhistory.model.TripHistories

/**
 * What the driving history screen asks of its model: the histories of a period, their chart
 * labels, and the consumption and cost figures.
 */
interface CarMessenger {
    fun checkHistoryAvailable()

    fun getTripHistories(): TripHistories?

    fun getEfficiencyUnitLabel(): String

    fun getBarChartHistories(): TripHistories?

    fun getEnergyUnitCost(): EnergyUnitCost?

    fun getAxisLabels(periodType: Int, beginDate: Int, endDate: Int): List<String>

    fun loadHistories(type: Int, selectedDate: Calendar)

    fun createConsumptionCost(energyUnitCost: Int, distance: Float, batteryConsumption: Float): ConsumptionCost

    fun updateEnergyUnitCost(energyCost: EnergyUnitCost)

    fun getConsumption(batteryCapacity: Float?, totalDistance: Float?): String
}
