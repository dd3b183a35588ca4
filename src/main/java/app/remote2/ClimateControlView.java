package app.remote2;

import org.valmedex.service.nci.climate.model.HvacRepeatStatus;
import org.valmedex.service.nci.climate.model.HvacScheduleSettings;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;
import org.valmedex.service.core.service.common.Shutdownable;

/**
 * Remote climate and HVAC commands and status fetches, each keyed by a vehicle id or VIN string.
 */
public interface ClimateControlView extends Shutdownable {

    void fetchClimateSettings(String vehicleId);

    /**
     * Every parameter, duration included, is passed as a string.
     */
    void sendRemoteAction(String vehicleId,
             String duration,
             String remoteServiceType,
             String remoteActionType,
             String remoteRequestType);

    void startClimate(String vin);

    void stopClimate(String vin);

    void fetchHvacStatus(String vin);

    void updateHvacRepeatStatus(String vin, HvacRepeatStatus repeatStatus);

    void fetchRepeatStatus(String vin);

    void setActive(boolean dummyId);

    void setSchedule(String vin, String scheduleName, String scheduleTime);

    void sendTemperature(String vin, Temperature hvacTemperature, String status);

    void updateHvacScheduleSettings(String vid, HvacScheduleSettings hvacScheduleSettings);

    void setLighting(String vin, String colorMode, String luminosity);

    void sendTemperatureStatus(String vin, TemperatureStatus mirrorStatus, String mirror);

    void fetchHvacSchedule(String vin);

    void sendHvacSwitchStatus(String vin, String hvacSwitchName, TemperatureStatus mirrorStatus);

    void fetchTemperatureStatus(String vin);

    void fetchTemperature(String vin);

    void setHvacMode(String vin, String hvacMode);

    /**
     * Takes a plain int, unlike sendTemperature, which takes a Temperature model plus a status
     * string.
     */
    void setTemperature(String vin, int temperature);

    void createRepeatSchedule(String vid, String scheduleDate, String noOfDays, int repetition, String sunday, String monday, String tuesday);
}
