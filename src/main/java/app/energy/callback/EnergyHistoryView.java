/*
 * Declares a shutdownable callback contract, keyed by vin, for posting and fetching an energy unit
 * cost and for fetching trip histories by type, range and event name.
 */
package app.energy.callback;

import org.valmedex.service.nci.vhistory.model.EnergyUnitCost;

import org.valmedex.service.core.service.common.Shutdownable;

public interface EnergyHistoryView extends Shutdownable {
    public void postEnergyUnitCost(String vin, EnergyUnitCost cost);

    public void getEnergyUnitCost(String vin);

    public void getTripHistories(
            String vin,
            String type,
            int start,
            int end,
            String eventName);

}
