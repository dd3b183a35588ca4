package org.valmedex.service.nci.battery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.EnergyBackend;

/**
 * From the start, a signed-in user with an electric vehicle opens the battery status as the
 * dashboard's battery card does: the screen shows the level and range that the back end last got
 * from the car, and its refresh button asks the car for a new status, which the screen then shows.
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
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car("VIN00000000000002");
        car.level = 64;
        car.autonomy = 180;
        server.energy().report("VIN00000000000002");
        BatteryStatusActivity battery = open(server, "ev@example.invalid", "VIN00000000000002", "64");
        assertEquals(battery.getString(R.string.s13_title_battery), String.valueOf(battery.getSupportActionBar().getTitle()));
        assertEquals("64 %", text(battery, R.id.progressButtonBatteryLevelText));
        assertEquals("180 km", text(battery, R.id.progressButtonRangeText));
        assertEquals(app.getString(R.string.notPluggedInLabel), text(battery, R.id.itemDetailChargingStatusText));
        // under the screen's toolbar, with its up arrow
        assertNotNull(((Toolbar) battery.findViewById(R.id.toolbar)).getNavigationIcon());
        Drawn.assertApart(battery.findViewById(R.id.toolbar), battery.findViewById(R.id.progressButtonBatteryLevelText), battery.findViewById(R.id.progressButtonRangeText),
                battery.findViewById(R.id.progressButtonRemoteChargeButton), battery.findViewById(R.id.itemDetailChargingStatusText),
                battery.findViewById(R.id.itemDetailLastUpdatedText), battery.findViewById(R.id.e1));

        // the car charged since: the refresh asks it for its battery
        car.level = 71;
        car.autonomy = 205;
        // the phone is online: WorkManager runs the status polling only on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        battery.findViewById(R.id.e1).performClick();
        // the first poll of the action's status waits 2 s on a timer of the app
        AppStart.waitWhile(() -> !text(battery, R.id.progressButtonBatteryLevelText).contains("71"), Duration.ofMillis(100));
        assertEquals("71 %", text(battery, R.id.progressButtonBatteryLevelText));
        assertEquals("205 km", text(battery, R.id.progressButtonRangeText));
        assertEquals(71, ((ProgressBar) battery.findViewById(R.id.progressButtonProgressBar)).getProgress());
    }

    /**
     * Signs in from the start a user with one electric vehicle of the given vin, and opens the
     * battery status with the intent of the dashboard's battery card (BatteryEntryCardView.openBatteryStatus),
     * until it shows the given level.
     */
    static BatteryStatusActivity open(BackendServer server, String email, String vin, String level) throws Exception {
        return open(server, email, vin, level, Map.of());
    }

    /** The same for a vehicle of the given further fields and the services of the given further uids. */
    static BatteryStatusActivity open(BackendServer server, String email, String vin, String level, Map<String, Object> fields, int... uids) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser(email, "Eve", "Volt");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, vin, "Electric");
        vehicle.put("iceEvFlag", "EV");
        vehicle.putAll(fields);
        for (int uid : new int[] {R.string.NCI_UID_EV_BATTERY, R.string.NCI_UID_EV_CHARGE, R.string.NCI_UID_EV_CHARGE_STATUS}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        for (int uid : uids) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        Intent open = Henson.with(app).gotoBatteryStatus().build();
        open.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        BatteryStatusActivity battery = Robolectric.buildActivity(BatteryStatusActivity.class, open).setup().get();
        assertTrue(AppStart.waitWhile(() -> !text(battery, R.id.progressButtonBatteryLevelText).contains(level), Duration.ofMillis(50)));
        return battery;
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
