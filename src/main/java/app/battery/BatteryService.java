/*
 * Declares the battery operations offered for one vehicle at a time. Each method takes a vehicle
 * identifier first and returns nothing, so any outcome reaches callers by other means. Extending
 * Shutdownable adds that interface's shutdown contract to every implementation.
 */
package app.battery;

import org.valmedex.service.nci.battery.model.ChargeScheduleSettings;
import org.valmedex.service.nci.battery.model.ChargeValueAttributes;
import org.valmedex.service.nci.battery.model.SetLimitAttributes;
import org.valmedex.service.nci.battery.model.TypeOfSummary;
import org.valmedex.service.nci.battery.model.V2lStateAttributes;

import org.valmedex.service.core.service.common.Shutdownable;

/**
 * Battery service for the NCI app.
 *
 * <p>Covers charge values, charge schedules, limits, V2L state and summaries.
 */
public interface BatteryService extends Shutdownable {
    void setChargeValue(String vehicleId, ChargeValueAttributes attributes);

    /**
     * Both bounds are boxed Integer values, so the signature accepts null; how null is handled
     * rests with the implementation.
     */
    void setChargeRange(String vehicleId, Integer first, Integer second);

    /**
     * The summary kind is chosen by TypeOfSummary, and the two trailing Integer arguments are
     * boxed as in setChargeRange.
     */
    void fetchSummary(String vehicleId, TypeOfSummary type, Integer first, Integer second);

    void setChargeLimits(String vehicleId, SetLimitAttributes attributes);

    void setChargeMode(String vehicleId, String value);

    void updateChargeSchedule(String vehicleId, String first, String second, boolean flag);

    void fetchV2lState(String vehicleId);

    void setChargeSchedule(String vehicleId, ChargeScheduleSettings settings);

    void fetchBatteryStatus(String vehicleId);

    void fetchChargeSettings(String vehicleId);

    void refreshBattery(String vehicleId);

    void setV2lState(String vehicleId, V2lStateAttributes attributes);

    void cancelScheduledCharge(String vehicleId);
}
