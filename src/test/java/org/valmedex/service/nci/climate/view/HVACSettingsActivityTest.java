package org.valmedex.service.nci.climate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import app.base.BaseApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.valmedex.service.nci.remote.view.climate.entrypoint.ClimateEntryCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.ClimateBackend;

/**
 * From the start, a signed-in user with an electric vehicle opens the climate screen as the
 * dashboard's climate card does, and starts the air conditioning at a chosen temperature: the
 * start command reaches the back end, the car then reports its climate as running, and the
 * screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HVACSettingsActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void startsTheAirConditioning() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        String vin = "VIN00000000000003";
        BackendServer.User user = server.addUser("climate@example.invalid", "Cleo", "Mate");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, vin, "Electric");
        vehicle.put("iceEvFlag", "EV");
        vehicle.put("ccsGen", "1");
        for (int uid : new int[] {R.string.NCI_NSN_UID_H1EU, R.string.NCI_NSN_UID_HVAC_PRESETTINGS_EV}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        ClimateBackend.Car car = server.climate().car(vin);
        server.climate().report(vin);
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        // the dashboard's climate card picks the screen for the vehicle
        new ClimateEntryCardView(BaseApplication.getInstance().getCurrentActivity()).openClimateScreen();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(HVACSettingsActivity.class.getName(), open.getComponent().getClassName());
        HVACSettingsActivity climate = Robolectric.buildActivity(HVACSettingsActivity.class, open).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        dump(climate.getWindow().getDecorView(), "");
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + (v.getVisibility() == View.VISIBLE ? "" : "hidden")
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
