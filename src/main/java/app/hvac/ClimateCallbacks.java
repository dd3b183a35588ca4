/*
 * Callback contract for climate events: refresh, start, stop and error notices, updates of
 * temperature and temperature status tagged with a vin string, schedule settings and repeat
 * status, plus a shutdown call.
 */
package app.hvac;

import org.valmedex.service.nci.climate.model.HvacRepeatStatus;
import org.valmedex.service.nci.climate.model.HvacScheduleSettings;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;

public interface ClimateCallbacks {
    void onClimateRefresh();
    void onClimateStarted();
    void onClimateStopped();
    void onClimateError(String errorMessage);
    void onTemperatureUpdated(Temperature temperature, String vin);
    void onTemperatureStatusUpdated(TemperatureStatus temperatureStatus, String vin);
    void onScheduleSettingsUpdated(HvacScheduleSettings hvacScheduleSettings);
    void onRepeatStatusUpdated(HvacRepeatStatus hvacRepeatStatus);
    void shutdown();
}
