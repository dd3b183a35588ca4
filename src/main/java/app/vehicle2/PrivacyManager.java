/*
 * Answers privacy questions for the vehicle whose VIN was last passed to onVehicleChanged, and
 * writes privacy changes to the bridge store, the user context's vehicle list and the EventBus.
 * currentVin starts null. Until onVehicleChanged receives a non-null vehicle, isPrivacyOn,
 * isStoredPrivacyOn and isFeaturesPrivacyOn return false. For CCS2XFK vehicles the current-vehicle
 * queries read the vehicle object; otherwise they read the bridge flag stored for currentVin.
 * setPrivacyOn writes in order: bridge, vehicle list, then a PrivacyChangedEvent.
 */
package app.vehicle2;

import app.events.PrivacyChangedEvent;

import android.text.TextUtils;

import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;

import app.logging.NciLog;

import org.greenrobot.eventbus.EventBus;

public abstract class PrivacyManager {
    /**
     * Set only by onVehicleChanged. It gates the current-vehicle queries, but the vehicle itself
     * is taken from getCurrentVehicle2.
     */
    private static String currentVin = null;

    /**
     * For CCS2XFK vehicles this reads location privacy, whereas isFeaturesPrivacyOn reads features
     * privacy; other vehicles use the same stored flag for both.
     */
    public static boolean isPrivacyOn() {
        if (currentVin != null) {
            Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
            if (vehicle != null && vehicle.isCCS2XFKVehicle()) {
                return vehicle.isLocationPrivacyOn();
            } else {
                return NCIApplication.getInstance2().getBridge().isPrivacyOn(currentVin);
            }
        }
        return false;
    }

    /**
     * Reads the bridge flag regardless of vehicle type, so it can differ from isPrivacyOn for
     * CCS2XFK vehicles.
     */
    public static boolean isStoredPrivacyOn() {
        if (currentVin != null) {
            return NCIApplication.getInstance2().getBridge().isPrivacyOn(currentVin);
        }
        return false;
    }

    /**
     * Unlike the other queries, this one does not depend on currentVin.
     */
    public static boolean isPrivacyOnForVin(String vin) {
        return NCIApplication.getInstance2().getBridge().isPrivacyOn(vin);
    }

    public static boolean isFeaturesPrivacyOn() {
        if (currentVin != null) {
            Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
            if (vehicle != null && vehicle.isCCS2XFKVehicle()) {
                return vehicle.isVehicleFeaturesPrivacyOn();
            } else {
                return NCIApplication.getInstance2().getBridge().isPrivacyOn(currentVin);
            }
        }
        return false;
    }

    /**
     * A null vehicle is ignored and the previous currentVin stays. Otherwise the vehicle's own
     * flag is saved again and broadcast with mode 0 and no registration data.
     */
    public static void onVehicleChanged(Vehicle vehicle) {
        if (vehicle != null) {
            NciLog.warn("PrivacyManager", " Vehicle change for vin=" + vehicle.getVin() + ", privacy=" + vehicle.isPrivacyOn());
            currentVin = vehicle.getVin();
            setPrivacyOn(vehicle.isPrivacyOn(), currentVin, 0, null, null);
        }
    }

    public static void setPrivacyOn(boolean privacyOn, String vin, int mode, String registrationNumber, String registrationDate) {
        NciLog.warn("PrivacyManager", "setPrivacyOn(), privOn=" + privacyOn);

        // The previous stored state is read only for logging.
        boolean cp = NCIApplication.getInstance2().getBridge().isPrivacyOn(vin);
        NciLog.warn("PrivacyManager", "currentState, privOn=" + cp);
        NciLog.warn("PrivacyManager", "Before storing in SP VIN : " + vin + ", privOn=" + cp);
        NCIApplication.getInstance2().getBridge().setPrivacyOn(vin, privacyOn);
        NciLog.warn("PrivacyManager", "After storing in SP VIN : " + vin + ", privOn=" + NCIApplication.getInstance2().getBridge().isPrivacyOn(vin));

        updateVehiclePrivacy(privacyOn, vin);
        NciLog.warn("PrivacyManager", "Event send for vin" + vin + ", privOn=" + privacyOn);
        PrivacyChangedEvent event = new PrivacyChangedEvent(privacyOn, vin, mode, registrationNumber, registrationDate);
        EventBus.getDefault().post(event);
    }

    /**
     * Every vehicle whose VIN equals vin gets privacyMode set to "true" or "false" (privacyOn +
     * ""), and the list is written back through setVehicles. If there is no app instance, user
     * context or vehicle list, nothing changes.
     */
    public static void updateVehiclePrivacy(boolean privacyOn, String vin) {
        if (NCIApplication.getInstance2() != null && NCIApplication.getInstance2().getUserContext() != null && NCIApplication.getInstance2().getUserContext().getVehicles() != null) {
            List<Vehicle> vh = NCIApplication.getInstance2().getUserContext().getVehicles();
            if (vh != null) {
                for (Vehicle vehicle : vh) {
                    if (TextUtils.equals(vin, vehicle.getVin())) {
                        vehicle.setPrivacyMode(privacyOn + "");
                    }
                }
                NCIApplication.getInstance2().getUserContext().setVehicles(vh);
            }
        }
    }
}
