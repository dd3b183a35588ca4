package app.energy.callback;

import org.valmedex.service.nci.vhistory.model.EnergyUnitCost;

import org.valmedex.service.core.service.common.Shutdownable;

public interface EnergyHistoryView extends Shutdownable {
    public void showUnitCost(String timestamp, EnergyUnitCost cost);

    public void showMessage(String message);

    /**
     * Daily figures arrive as display strings and monthly figures as plain integers.
     */
    public void showChargeSession(
            String dailyDistance,
            String dailyChargeTime,
            int monthlyDistance,
            int monthlyChargeTime,
            String selectedDate);

}
