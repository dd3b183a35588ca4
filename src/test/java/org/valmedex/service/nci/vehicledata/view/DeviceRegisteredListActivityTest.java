/*
 * Opens the registered devices screen with the extras the unlock card sends, and deletes one
 * device through the UI. The back end is seeded with two devices for one car, and the active
 * network is marked validated. The activity is built from a Henson intent carrying a
 * DevicesDataList array and the VIN. After the first row's delete icon is tapped, the test waits
 * for the list to shrink to one row. It then checks both the back end's device map and the row
 * that is left.
 */
package org.valmedex.service.nci.vehicledata.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
import org.valmedex.service.nci.srp.model.DevicesDataList;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The registered devices screen, opened with the devices that its starter read from the car,
 * lists them; a row's delete icon removes that device from the car, and the list, read again,
 * no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceRegisteredListActivityTest {

    /**
     * Keys the car and its device map in server.devices(). The intent's vehicle_vin carries the
     * same value, which the map check at the end depends on.
     */
    private static final String VIN = "VIN00000000000071";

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
    public void deletesARegisteredDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("devices@example.invalid", "Dee", "Vice");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Hatchback");
        car.put("ccsGen", "1");
        server.setService(car, app.getString(R.string.NCI_UID_REMOTE_LOCK), "ACTIVATED");
        // The back end holds the two devices by id, and the intent below passes the same two ids
        // and names, so the screen and the server start out in agreement.
        server.devices().devices(VIN).put("phone-1", "Phone One");
        server.devices().devices(VIN).put("phone-2", "Phone Two");
        server.signInAs(user);
        // Adds the VALIDATED capability to the active network through Robolectric's shadows, so a
        // connectivity check sees a validated connection.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Intent next = AppStart.signIn();
        // Sign-in must land on the dashboard. The devices screen is then built directly rather
        // than reached through the dashboard.
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        // the intent of the unlock card's device list (UnlockCardView.startDeviceDetailsActivity)
        ArrayList<DevicesDataList> devices = new ArrayList<>(List.of(
                new DevicesDataList("phone-1", "Phone One"), new DevicesDataList("phone-2", "Phone Two")));
        // Henson builds the navigation intent, and the device list and VIN are added by hand under
        // their extra keys.
        Intent intent = Henson.with(app).gotoDevicesList().build();
        intent.putParcelableArrayListExtra("DEVICE_DETAILS", devices);
        intent.putExtra("vehicle_vin", VIN);
        DeviceRegisteredListActivity screen = Robolectric.buildActivity(DeviceRegisteredListActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.devices_title), String.valueOf(screen.getSupportActionBar().getTitle()));
        // Lets the list bind its rows. getChildCount counts bound row views, so 2 means both
        // devices are shown.
        AppStart.settle(Duration.ofMillis(200));
        RecyclerView list = screen.findViewById(R.id.device_list);
        assertEquals(2, list.getChildCount());
        assertEquals("Phone One", ((TextView) list.getChildAt(0).findViewById(R.id.deviceModelName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.deleteDeviceIcon).performClick();
        // Polls until one row is left. The next check then requires the back end's map to have
        // lost phone-1 and kept phone-2 with its name.
        AppStart.waitWhile(() -> list.getChildCount() != 1, Duration.ofMillis(100));
        assertEquals(Map.of("phone-2", "Phone Two"), server.devices().devices(VIN));
        assertEquals(1, list.getChildCount());
        assertEquals("Phone Two", ((TextView) list.getChildAt(0).findViewById(R.id.deviceModelName)).getText().toString());
        // With one device still listed, the empty-list view must stay GONE.
        assertTrue(screen.findViewById(R.id.device_list_empty).getVisibility() == View.GONE);
    }
}
