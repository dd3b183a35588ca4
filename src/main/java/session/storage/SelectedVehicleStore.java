/*
 * Keeps the chosen vehicle in the default shared preferences under two keys: the VIN alone under
 * SELECTED_VEHICLE_VIN and the whole vehicle as Moshi JSON under KEY_SELECTED_VEHICLE.
 * saveSelectedVin writes only the VIN. pickSelectedVehicle matches that VIN against a list, and on
 * a match it writes the vehicle's JSON, which getSelectedVehicle later reads back. Every write
 * uses apply(), so it is committed asynchronously.
 */
package session.storage;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;

public abstract class SelectedVehicleStore {

    public static void clearSelectedVehicle() {
        // Each key is removed through its own editor and apply, so the two removals are committed
        // independently.
        PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance()).edit().remove("SELECTED_VEHICLE_VIN").apply();
        PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance()).edit().remove("KEY_SELECTED_VEHICLE").apply();
    }

    public static Vehicle getSelectedVehicle() {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter<Vehicle> jsonAdapter = moshi.adapter(Vehicle.class);
        String json = PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance()).getString("KEY_SELECTED_VEHICLE", "");
        // A missing key yields the empty default, which returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Vehicle vehicle = null;

        try {
            // An IOException from parsing, such as malformed JSON, is swallowed and the method
            // returns null.
            vehicle = json == null ? null : jsonAdapter.fromJson(json);
        } catch (IOException ignored) {
        }

        return vehicle;
    }

    public static Vehicle pickSelectedVehicle(List vehicles) {
        String selectedVin = PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance()).getString("SELECTED_VEHICLE_VIN", "");
        // The list must be non-null. With no stored VIN, a list [A, B] returns A and an empty list
        // returns null.
        if (selectedVin.isEmpty() || vehicles.isEmpty()) {
            return vehicles.size() > 0 ? (Vehicle) vehicles.get(0) : null;
        } else {
            // The first vehicle whose VIN equals the stored one wins, and vehicles with a null VIN
            // are skipped; elements must be Vehicle or the cast throws.
            for (int i = 0; i < vehicles.size(); ++i) {
                Vehicle vehicle = (Vehicle) vehicles.get(i);
                if (vehicle.getVin() != null) {
                    String selectVin = vehicle.getVin();
                    if (TextUtils.equals(selectVin, selectedVin)) {
                        // Only a matched vehicle is persisted; the fallback to the first vehicle
                        // below is returned without being saved.
                        saveSelectedVehicle(vehicle);
                        return vehicle;
                    }
                }
            }

            return vehicles.size() > 0 ? (Vehicle) vehicles.get(0) : null;
        }
    }

    public static void saveSelectedVehicle(Vehicle vehicle) {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter<Vehicle> jsonAdapter = moshi.adapter(Vehicle.class);
        // This overwrites any earlier vehicle JSON but leaves the stored VIN key unchanged.
        PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance()).edit().putString("KEY_SELECTED_VEHICLE", jsonAdapter.toJson(vehicle)).apply();
    }

    public static void saveSelectedVin(String vin) {
        PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance()).edit().putString("SELECTED_VEHICLE_VIN", vin).apply();
    }
}
