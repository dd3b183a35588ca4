/*
 * Callbacks the trip history screen's model makes to show its state: loading, an empty result, the
 * trip list or a single trip, the energy unit cost, and an error loading the list.
 */
package historyview

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost
import org.valmedex.service.nci.vhistory.model.TripHistories
import org.valmedex.service.nci.vhistory.model.TripHistory

/**
 * The driving history screen, as its model drives it.
 */
interface TripHistoryView : ScreenContract {
    fun setIndeterminateState(indeterminate: Boolean)

    fun showNoData()

    fun showTripHistories(tripHistories: TripHistories?)

    fun showTripHistory(tripHistory: TripHistory)

    fun showEnergyUnitCost(energyUnitCost: EnergyUnitCost?)

    fun onBarChartHistoriesLoaded()

    fun onLoadingFinished()

    fun showTripHistoriesError()
}
