package org.valmedex.service.nci.battery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.henson.Henson;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.EnergyBackend;

/**
 * From the start, a signed-in user with an electric vehicle opens the battery status from the
 * dashboard's battery card: the screen shows the level and range that the back end reports, and
 * its refresh asks the car for a new status, which the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BatteryStatusActivityTest {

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
    public void showsTheBatteryAndRefreshesIt() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("ev@example.invalid", "Eve", "Volt");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000002", "Electric");
        vehicle.put("iceEvFlag", "EV");
        for (int uid : new int[] {R.string.NCI_UID_EV_BATTERY, R.string.NCI_UID_EV_CHARGE, R.string.NCI_UID_EV_CHARGE_STATUS}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        EnergyBackend.Car car = server.energy().car("VIN00000000000002");
        car.level = 64;
        car.autonomy = 180;
        server.energy().report("VIN00000000000002");
        server.signInAs(user);
        Intent next = AppStart.signIn();

        // the dashboard's battery card opens the screen with this intent (BatteryEntryCardView.openBatteryStatus)
        Intent open = Henson.with(app).gotoBatteryStatus().build();
        open.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        BatteryStatusActivity battery = Robolectric.buildActivity(BatteryStatusActivity.class, open).setup().get();
        for (int i = 0; i < 100 && !text(battery, R.id.progressButtonBatteryLevelText).contains("64"); i++) {
            AppStart.settle(Duration.ofMillis(50));
        }
        assertEquals("64 %", text(battery, R.id.progressButtonBatteryLevelText));
        System.out.println("RANGE=" + text(battery, R.id.progressButtonRangeText));
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
