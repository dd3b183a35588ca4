/*
 * Chooses, stores and reads a cabin temperature for each vehicle. The default starts at 25,
 * becomes 21 when the B12P model check is true, and is replaced by the HVAC default from the
 * vehicle spec JSON when pre-settings are supported and a matching VIN entry exists. Saved values
 * are clamped and kept in default SharedPreferences under a key ending in the current VIN, so each
 * vehicle has its own entry.
 */
package app.climate;

import app.base.BaseApplication;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.CarsModel;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.remote.model.temperature.Temperature;

public abstract class ClimateUtils {
  /**
   * Null here means no vehicle VIN is set; callers then skip preferences entirely.
   */
  private static String getCurrentVin() {
    if (NCIApplication.hasVehicleVin()) {
      return NCIApplication.getCurrentUserContext().getCurrentVehicle().getVin();
    }
    return null;
  }

  public static double getDefaultTemperature() {
    double temp = 25;
    if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().getCurrentVehicle2() != null
        && NCIApplication.getInstance2().getCurrentVehicle2().isB12PModelVehicle()) {
      temp = 21;
    }
    // Any exception while fetching or parsing the spec JSON leaves temp at the 25 or 21 chosen
    // above.
    try {
      if (NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().getCurrentVehicle2() != null
          && NCIApplication.getInstance2().getCurrentVehicle2().hasFeatureHvacPreSettings()) {
        String vin = getCurrentVin();
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<CarsModel> adapter = moshi.adapter(CarsModel.class);
        String accountJson =  BaseApplication.getInstance().getBridge().getVehicleSpecData();
        // With no spec data, the model-based default stays in place.
        if (accountJson != null) {
          CarsModel cars = adapter.fromJson(accountJson);
          if (cars != null && cars.getData() != null) {
            for (Vehicle car : cars.getData()) {
              // Entries whose VIN does not match, or whose HVAC default is missing at any level,
              // are skipped. The first match ends the loop.
              if (car.getVin().equals(vin) && car.getHvacTemperature() != null
                  && car.getHvacTemperature().getTemperatures() != null
                  && car.getHvacTemperature().getTemperatures().getDefault() != null) {

                temp = car.getHvacTemperature().getTemperatures().getDefault().intValue();
                break;
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // ignore
    }
    return temp;
  }

  public static double getSavedTemperature() {
    String vin = getCurrentVin();
    // The default is computed first, so it is returned when there is no VIN or no stored entry.
    double temp = getDefaultTemperature();
    if (vin != null) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance2());
      if (prefs.contains("KEY_CLIMATE_UTILS_TEMPERATURE_" + vin)) {
        // The value is stored as a float, so the result carries only float precision.
        temp = prefs.getFloat("KEY_CLIMATE_UTILS_TEMPERATURE_" + vin, (float) getDefaultTemperature());
      }
    }
    return temp;
  }

  public static void saveTemperature(double temperature) {
    String vin = getCurrentVin();
    // Clamps in a fixed order. Below the minimum becomes the minimum. Otherwise, a B12P vehicle
    // caps at 26 and skips the general maximum, and any other vehicle caps at the maximum. For
    // example, 30 on a B12P vehicle is saved as 26.
    if (temperature < Temperature.Companion.getMinTemperature()) {
      temperature = Temperature.Companion.getMinTemperature();
    } else if(NCIApplication.hasVehicleVin() && NCIApplication.getInstance2().getCurrentVehicle2() != null
        && NCIApplication.getInstance2().getCurrentVehicle2().isB12PModelVehicle()) {
      if (temperature > 26) {
        temperature = 26;
      }
    } else if (temperature > Temperature.Companion.getMaxTemperature()) {
      temperature = Temperature.Companion.getMaxTemperature();
    }
    // Without a VIN the clamped value is discarded and nothing is stored.
    if (vin != null) {
      SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance2()).edit();
      prefs.putFloat("KEY_CLIMATE_UTILS_TEMPERATURE_" + vin, (float) temperature);
      // apply updates the in-memory preferences at once and writes to disk asynchronously, so an
      // immediate getSavedTemperature sees the new value.
      prefs.apply();
    }
  }
}
