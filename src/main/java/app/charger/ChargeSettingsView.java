/*
 * Contract for a charge settings screen model: void setters push single settings, LiveData getters
 * expose the stored values, and load/save pairs move ChargeAtDeparture and ChargeOnArrival
 * objects.
 */
package app.charger;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.srpinhouse.model.ChargeAtDeparture;
import org.valmedex.service.nci.srpinhouse.model.ChargeOnArrival;

public interface ChargeSettingsView {

    void setPreconditioning(boolean checked);

    String getOutsideTemperatureOrDefault(String outdoorTemperature);

    void setTargetBatteryLevel(int battery);

    LiveData<Boolean> getRouteLiveData();

    /**
     * Returns an Android string resource id rather than label text, so callers resolve it through
     * resources before showing it.
     */
    int getChargeModeLabel(int chargeMode);

    void setSeatHeater(boolean checked);

    void setOutsideTemperature(String outdoorTemperature);

    void setSteeringHeater(boolean checked);

    LiveData<ChargeOnArrival> loadChargeOnArrival();

    LiveData<Boolean> getPlanLiveData();

    void saveChargeAtDeparture(ChargeAtDeparture it);

    LiveData<Integer> getClimateLiveData();

    LiveData<Boolean> getChargeLiveData();

    void setChargeTime(String chargeTime);

    LiveData<String> getScheduleLiveData();

    void setTargetTemperature(double value);

    void saveChargeOnArrival(ChargeOnArrival chargeOnArrival);

    LiveData<Double> getBatteryLiveData();

    LiveData<ChargeAtDeparture> loadChargeAtDeparture();

    LiveData<String> getSeatLiveData();
}
