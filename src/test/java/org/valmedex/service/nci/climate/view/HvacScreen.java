package org.valmedex.service.nci.climate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import app.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.valmedex.service.nci.remote.view.climate.entrypoint.ClimateEntryCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/** Opens the climate screen for the climate tests, as the dashboard's climate card does. */
final class HvacScreen {

    private HvacScreen() {
    }

    /**
     * Signs in from the start a user with one CCS2 electric vehicle of the given vin that has the
     * climate pre-settings, and opens the climate screen that the dashboard's climate card picks
     * for it (ClimateEntryCardView.openClimateScreen), until its one-time page shows the climate
     * that the car last reported: off.
     */
    static HVACSettingsActivity open(BackendServer server, String email, String vin, int... moreServices) throws Exception {
        return open(server, email, vin, null, moreServices);
    }

    /** As open, for a car whose seat heater (available, accessories) the cars call reports, or none when null. */
    static HVACSettingsActivity open(BackendServer server, String email, String vin, Map<String, Object> seatHeater, int... moreServices) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser(email, "Cleo", "Mate");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, vin, "Electric");
        vehicle.put("iceEvFlag", "EV");
        vehicle.put("ccsGen", "1");
        if (seatHeater != null) {
            vehicle.put("seatHeater", seatHeater);
        }
        for (int uid : new int[] {R.string.NCI_NSN_UID_H1EU, R.string.NCI_NSN_UID_HVAC_PRESETTINGS_EV}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        for (int uid : moreServices) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        server.climate().report(vin);
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        new ClimateEntryCardView(BaseApplication.getInstance().getCurrentActivity()).openClimateScreen();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(HVACSettingsActivity.class.getName(), open.getComponent().getClassName());
        HVACSettingsActivity climate = Robolectric.buildActivity(HVACSettingsActivity.class, open).setup().get();
        assertTrue("the one-time page never showed the car's climate",
                AppStart.waitWhile(() -> !text(climate, R.id.tv_climate_status).contains("Off"), Duration.ofMillis(50)));
        return climate;
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
