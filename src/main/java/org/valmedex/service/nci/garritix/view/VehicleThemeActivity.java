package org.valmedex.service.nci.garritix.view;

import app.logging.NciLog;
import resources.R;

import android.view.View;

import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Base Activity to inherit if Vehicle themes should be applied to the view
 */
public abstract class VehicleThemeActivity extends BaseToolBarActivity {

    /**
     * Starts as the app id; the generated injector overwrites it with the required "vin" extra.
     */
    protected String vin = NCIApplication.getInstance().getAppId();

    @Override
    public void setContentView(View view) {
        int vehicleTheme = R.style.defaultTheme;

        // Without a vehicle the default theme stays. Limited access wins over every
        // model-specific theme, and FE0 models are matched before the general EV check.
        if (NCIApplication.hasVehicleVin()) {
            if (NCIApplication.isLimitedAccess()) {
                vehicleTheme = R.style.restrictedTheme;
            } else if (NCIApplication.getInstance().findVehicleByVin(vin) != null && (NCIApplication.getInstance().findVehicleByVin(vin).isCurrentVehicle("FE0") || NCIApplication.getInstance().findVehicleByVin(vin).isCurrentVehicle("FE0-24"))) {
                vehicleTheme = R.style.fe0Theme;
                NciLog.error("VehicleThemeActivity", "EV Theme set");
            } else if (NCIApplication.getInstance().findVehicleByVin(vin) != null && NCIApplication.getInstance().findVehicleByVin(vin).isEvVehicle()) {
                vehicleTheme = R.style.evTheme;
                NciLog.error("VehicleThemeActivity", "EV Theme set");
            } else {
                vehicleTheme = R.style.iceTheme;
                NciLog.error("VehicleThemeActivity", "ICE Theme set");
            }

        }

        // setTheme runs before super.setContentView so the chosen theme applies to the views the
        // base class attaches.
        setTheme(vehicleTheme);
        super.setContentView(view);
    }
}
