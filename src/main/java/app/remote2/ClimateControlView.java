/*
 * Remote vehicle command contract keyed by VIN. It covers wake-up, lock and engine commands, HVAC
 * status, schedules and repeat settings, temperature updates, charging start and stop, and PIN
 * status, plus shutdown from Shutdownable. Most default methods are aliases that forward unchanged
 * to a single abstract command, so implementations provide only the abstract methods and callers
 * may use either name. sendClimateUpdate also sets the action before forwarding.
 */
package app.remote2;

import org.valmedex.service.nci.climate.model.HvacRepeatStatus;
import org.valmedex.service.nci.climate.model.HvacScheduleSettings;
import org.valmedex.service.nci.remote.model.temperature.Temperature;
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus;
import org.valmedex.service.core.service.common.Shutdownable;

public interface ClimateControlView extends Shutdownable {

    void wakeUpVehicle(String vin);

    void setPinCodeStatus(boolean status);

    void requestHvacSchedule(String vin);

    void requestHvacRepeat(String vin);

    void lockUnlock(String vin, String action, String target, String pin, String id);

    void requestPinCodeStatus(String vin, String eventType);

    void postHvacSchedule(String vin, HvacScheduleSettings hvacSchedules);

    void postHvacRepeat(String vin, HvacRepeatStatus hvacSchedules);

    void sendLanveVik(String targetType, String vin, String action, int duration, String target, String pin, String eventType);

    void engineStart(String vin, String action, String id);

    void requestEngineStatus(String vin);

    void requestLockStatus(String vin);

    void requestHvacStatus(String vin, String apiKeyType, String eventType);

    void refreshHvacStatus(String vin);

    void refreshLockStatus(String vin, int count);

    void startCharging(String vin);

    void startEngineWithStatus(String vin, String action, TemperatureStatus temperature);

    void updateTemperature(String vin, Temperature temperature, String eventType);

    void setTemperatureStatus(String vin, TemperatureStatus temperatureStatus, String eventType);

    void stopCharging(String vin);

    // The callers' other names for the same commands.
    default void syncVehicle(String vin) { wakeUpVehicle(vin); }

    default void fetchRemoteStatus(String vin) { requestEngineStatus(vin); }

    default void fetchLockStatus(String vin) { requestLockStatus(vin); }

    /**
     * Forwards to startCharging for the VIN.
     */
    default void fetchForVin(String vin) { startCharging(vin); }

    /**
     * Returns nothing; like the other fetch and get aliases, it issues a request rather than
     * reading a value.
     */
    default void getPinCodeStatus(String vin, String eventType) { requestPinCodeStatus(vin, eventType); }

    default void getHvacStatus(String vin, String apiKeyType, String eventType) { requestHvacStatus(vin, apiKeyType, eventType); }

    /**
     * setPinCodeValidated and setPinCodeRequired pass their flag to the same setPinCodeStatus, so
     * an implementation cannot tell the two calls apart.
     */
    default void setPinCodeValidated(boolean validated) { setPinCodeStatus(validated); }

    default void setPinCodeRequired(boolean required) { setPinCodeStatus(required); }

    /**
     * postVehicleAction and postLanveVik both forward every argument unchanged to sendLanveVik.
     */
    default void postVehicleAction(String targetType, String vin, String action, int duration, String target, String pin, String eventType) {
        sendLanveVik(targetType, vin, action, duration, target, pin, eventType);
    }

    default void postLanveVik(String targetType, String vin, String action, int duration, String target, String pin, String eventType) {
        sendLanveVik(targetType, vin, action, duration, target, pin, eventType);
    }

    /**
     * The code argument becomes engineStart's id parameter.
     */
    default void postEngineAction(String vin, String action, String code) { engineStart(vin, action, code); }

    /** The climate card's swipe: its action ("start" or "stop") goes out with the climate status as the HVAC start request. */
    default void sendClimateUpdate(String vin, String action, TemperatureStatus temperatureStatus) {
        // The caller's TemperatureStatus is changed in place before sending, and the event type is
        // always EVENT_POST_HVAC_START, even for a stop action.
        temperatureStatus.setAction(action);
        setTemperatureStatus(vin, temperatureStatus, "EVENT_POST_HVAC_START");
    }
}
