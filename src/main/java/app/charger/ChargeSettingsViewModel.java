/*
 * Backs a charge settings screen by reading and writing individual settings through the bridge
 * held by NCIApplication. Each setter forwards one value straight to a bridge setter. Each
 * get*LiveData method reads the matching bridge value, pushes it into its own MutableLiveData with
 * setValue, and returns that same instance, so every call also notifies existing observers.
 * ChargeAtDeparture and ChargeOnArrival travel as JSON strings: the save methods serialize them
 * with Moshi and the load methods parse and publish them. onViewCreated runs both loads once the
 * view is created.
 */
package app.charger;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ConcurrentModificationException;

import charging.ui.SrpMarkerView;

import app.logging.NciLog;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.srpinhouse.model.ChargeAtDeparture;
import org.valmedex.service.nci.srpinhouse.model.ChargeOnArrival;

public final class ChargeSettingsViewModel extends CoreViewModel<SrpMarkerView> implements ChargeSettingsView {

    /**
     * These fields are raw MutableLiveData, so the element types the getters promise rest only on
     * what the bridge returns. setValue on any of them must run on the main thread, as LiveData
     * requires. This one starts with no value, so loadChargeAtDeparture leaves observers empty
     * when the bridge string is null or unreadable.
     */
    private final MutableLiveData chargeAtDepartureData= new MutableLiveData();

    /**
     * Assigned in the constructor with a ChargeOnArrival("10", "10") default, so
     * loadChargeOnArrival returns that default when the bridge has no string or its JSON cannot be
     * read.
     */
    private final MutableLiveData chargeOnArrivalData;

    private final MutableLiveData seatData = new MutableLiveData();

    private final MutableLiveData routeData =  new MutableLiveData();

    private final MutableLiveData planData = new MutableLiveData();

    private final MutableLiveData chargeData = new MutableLiveData();

    private final MutableLiveData batteryData = new MutableLiveData();

    private final MutableLiveData climateData = new MutableLiveData();

    private final MutableLiveData scheduleData = new MutableLiveData();

    public ChargeSettingsViewModel() {
        // The default is held from construction, so the synchronous setValue calls in the
        // loaders replace it.
        MutableLiveData defaultChargeOnArrival = new MutableLiveData(new ChargeOnArrival("10", "10"));
        chargeOnArrivalData = defaultChargeOnArrival;
    }

    /**
     * Writes the bridge's start-HVAC flag, which getRouteLiveData reads back.
     */
    @Override
    public void setPreconditioning (boolean checked){
        NCIApplication.getInstance().getBridge().setStartHvac(checked);
    }

    @Override
    public void setTargetBatteryLevel(int battery) {
        NCIApplication.getInstance().getBridge().setEstChargeEfficiency(battery);
    }

    @Override
    public int getChargeModeLabel(int chargeMode) {
        // 0 and 1 have their own labels; every other value, including negatives, gets the default
        // label.
        switch (chargeMode) {
            case 0:
                return R.string.charge_mode_zero_label;
            case 1:
                return R.string.charge_mode_one_label;
            default:
                return R.string.charge_mode_default_label;
        }
    }

    @Override
    public void setOutsideTemperature(String outsideTemperature) {
        Intrinsics.checkNotNullParameter(outsideTemperature, "outsideTemperature");
        NCIApplication.getInstance().getBridge().setOutsideTemperature(outsideTemperature);
    }

    @Override
    public String getOutsideTemperatureOrDefault(String batteryLevelFromPrefs) {
        Intrinsics.checkNotNullParameter(batteryLevelFromPrefs, "batteryLevelFromPrefs");
        String outsideTemperature = batteryLevelFromPrefs;
        if (Intrinsics.areEqual(batteryLevelFromPrefs, "")) {
            outsideTemperature = "80";
        }
        return outsideTemperature;
    }

    @Override
    public void setSeatHeater(boolean checked) {
        // Writes the bridge's can-charge-in-way flag, which getPlanLiveData reads back.
        NCIApplication.getInstance().getBridge().setCanChargeInWay(checked);
    }

    @Override
    public void setSteeringHeater(boolean checked) {
        // Writes the quick-charger flag, which getChargeLiveData reads back.
        NCIApplication.getInstance().getBridge().setWithQuickCharger(checked);
    }

    @Override
    public void setTargetTemperature(double value) {
        // Stored as the minimum output setting, which getBatteryLiveData reads back.
        NCIApplication.getInstance().getBridge().setMinOutputSettings(value);
    }

    @Override
    public void saveChargeAtDeparture(ChargeAtDeparture chargeAtDeparture) {
        Intrinsics.checkNotNullParameter(chargeAtDeparture, "chargeAtDeparture");
        try {
            // lets the compiler accept the IOException handler below
            if (false) {
                throw (IOException) null;
            }
            // A new Moshi instance and adapter are built on each call. loadChargeAtDeparture
            // parses the string that the bridge's matching getter returns.
            JsonAdapter jsonAdapter = new Moshi.Builder().build().adapter(ChargeAtDeparture.class);
            NCIApplication.getInstance().getBridge().setChargeAtDeparture(jsonAdapter.toJson(chargeAtDeparture));
        } catch (IOException e) {
            NciLog.errorDefault("exception while accessing shared preference defaultSeatHeater =" + e.getMessage());
        }

    }

    @Override
    public void saveChargeOnArrival(ChargeOnArrival chargeOnArrival) {
        Intrinsics.checkNotNullParameter(chargeOnArrival, "chargeOnArrival");
        // Only ConcurrentModificationException is caught here; any other exception from the
        // adapter or the bridge reaches the caller.
        try {
            JsonAdapter jsonAdapter = new Moshi.Builder().build().adapter(ChargeOnArrival.class);
            NCIApplication.getInstance().getBridge().setChargeOnArrival(jsonAdapter.toJson(chargeOnArrival));
        } catch (ConcurrentModificationException e) {
            NciLog.errorDefault("exception while accessing shared preference defaultSeatHeater =" + e.getMessage());
        }
    }

    @Override
    public void setChargeTime(String chargeTime) {
        Intrinsics.checkNotNullParameter(chargeTime, "chargeTime");
        NCIApplication.getInstance().getBridge().setPrefChargeTime(chargeTime);
    }

    @Override
    public LiveData<Boolean> getRouteLiveData() {
        // Re-reads the bridge on every call, so the returned LiveData carries the latest
        // start-HVAC flag and its observers are notified again.
        routeData.setValue(NCIApplication.getInstance().getBridge().isStartHvac());
        return routeData;
    }

    @Override
    public LiveData<Double> getBatteryLiveData() {
        batteryData.setValue(NCIApplication.getInstance().getBridge().getMinOutputSettings());
        return batteryData;
    }

    @Override
    public LiveData<Boolean> getChargeLiveData() {
        chargeData.setValue(NCIApplication.getInstance().getBridge().isWithQuickCharger());
        return chargeData;
    }

    @Override
    public LiveData<String> getSeatLiveData() {
        // Publishes the preferred charge time written by setChargeTime.
        seatData.setValue(NCIApplication.getInstance().getBridge().getPrefChargeTime());
        return seatData;
    }

    @Override
    public LiveData<Integer> getClimateLiveData() {
        // Publishes the value written by setTargetBatteryLevel.
        climateData.setValue(NCIApplication.getInstance().getBridge().getEstChargeEfficiency());
       return climateData;
    }

    @Override
    public LiveData<String> getScheduleLiveData() {
        // Publishes the outside temperature text written by setOutsideTemperature; the
        // empty-string fallback of getOutsideTemperatureOrDefault is not applied here.
        scheduleData.setValue(NCIApplication.getInstance().getBridge().getOutsideTemperature());
        return scheduleData;
    }

    @Override
    public LiveData<Boolean> getPlanLiveData() {
        planData.setValue(NCIApplication.getInstance().getBridge().getCanChargeInWay());
        return planData;
    }

    @Override
    public LiveData<ChargeAtDeparture> loadChargeAtDeparture() {
        JsonAdapter jsonAdapter = (new Moshi.Builder()).build().adapter(ChargeAtDeparture.class);
        String jsonString = NCIApplication.getInstance().getBridge().getChargeAtDeparture();
        // A null string skips parsing and keeps the current value, which is empty unless an
        // earlier call set one.
        if (jsonString != null) {
            try {
                chargeAtDepartureData.setValue(jsonAdapter.fromJson(jsonString));
            } catch (IOException ex) {
                // unreadable JSON keeps the current value
            }
        }
        return chargeAtDepartureData;
    }


    @Override
    public LiveData<ChargeOnArrival> loadChargeOnArrival() {
        JsonAdapter jsonAdapter = (new Moshi.Builder()).build().adapter(ChargeOnArrival.class);
        String jsonString = NCIApplication.getInstance().getBridge().getChargeOnArrival();
        // A null string from the bridge skips parsing, so the constructor default or the last
        // parsed value is returned.
        if (jsonString != null) {
            try {
                chargeOnArrivalData.setValue(jsonAdapter.fromJson(jsonString));
            } catch (IOException ex) {
                // unreadable JSON keeps the current value
            }
        }

        return chargeOnArrivalData;
    }

    @Override
    public void onViewCreated(ScreenContract view) {
        // The superclass runs first. Both loads then publish stored values synchronously, so
        // observers attached afterwards receive them at once.
        super.onViewCreated(view);
        this.loadChargeAtDeparture();
        this.loadChargeOnArrival();
    }
}
