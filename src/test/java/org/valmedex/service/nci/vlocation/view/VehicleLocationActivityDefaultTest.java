/*
 * Follows a signed-in user from the dashboard's vehicle tab to the vehicle location screen. The
 * test checks the car's address and when it was reported, then the distance once the phone's
 * position arrives. Last, the refresh asks the car for its moved position and the new address
 * shows. The server is seeded with the car's position and two places before sign-in; the tab goes
 * through a routing activity that starts the location screen. The network is marked validated
 * before the refresh, because WorkManager runs the refresh's status polling only on a validated
 * network.
 */
package org.valmedex.service.nci.vlocation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.InhouseBackend;

/**
 * From the start, the navigation tab opens the vehicle location of a signed-in user's car: its
 * position's address, when it was reported, the walking distance from the phone, and a refresh
 * that asks the car for its position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleLocationActivityDefaultTest {

    /**
     * The car whose position is set on the server and moved before the refresh.
     */
    private static final String VIN = "VIN00000000000001";

    /**
     * Set once in startServer and given back to AppStart in stopServer.
     */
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
    public void opensFromTheTabAndRefreshesThePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // Map.of builds an immutable ivi entry; null values would be rejected.
        vehicle.put("ivi", Map.of("present", true, "type", "0"));
        // The car's first reported position; the screen shows the address of the first place added
        // below.
        InhouseBackend.of(server).setLocation(VIN, 48.8584, 2.2945);
        server.maps().addPlace(48.8556, 2.2986, "Champ de Mars, Paris");
        // The second place has the coordinates the car moves to before the refresh, which are also
        // the phone's.
        server.maps().addPlace(48.8606, 2.3376, "Rue de Rivoli, Paris");
        // Fine location is granted up front so the screen can ask for the phone's position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server.signInAs(user);
        Intent next = AppStart.signIn();

        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // Three seconds of settling lets the dashboard finish loading before the tab is switched.
        AppStart.settle(Duration.ofSeconds(3));
        ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_vehicle);
        AppStart.settle(Duration.ZERO);
        // The tab starts a routing activity; building it starts the location screen, read from the
        // next recorded intent.
        Intent router = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(VehicleLocationActivity.class, router).setup();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VehicleLocationActivityDefault.class.getName(), open.getComponent().getClassName());
        VehicleLocationActivityDefault location = Robolectric.buildActivity(VehicleLocationActivityDefault.class, open).setup().get();
        assertEquals(location.getString(R.string.vehicleLocationStatus), String.valueOf(location.getSupportActionBar().getTitle()));
        // the car's reported position, its address and when it was reported
        assertTrue(AppStart.waitWhile(() -> !text(location, R.id.screen_tax_text).equals("Champ de Mars, Paris"), Duration.ofMillis(50)));
        String updated = text(location, R.id.button_row_label_text);
        // Formatting the label with an empty argument gives the fixed prefix; the shown text must
        // begin with it and carry something after it.
        String label = app.getString(R.string.VHL_LastUpdatedLabel_2, "");
        assertTrue(updated, updated.startsWith(label) && updated.length() > label.length());

        // the phone's own position (a device here) gives the walking distance to the car
        Location phone = new Location("gps");
        phone.setLatitude(48.8606);
        phone.setLongitude(2.3376);
        // The phone's position is handed straight to the screen's location callback instead of
        // through a location provider.
        location.onLocationResult(LocationResult.create(List.of(phone)));
        // The note shows the distance between phone and car; the wait ends when that text starts
        // with 3.
        assertTrue(AppStart.waitWhile(() -> !text(location, R.id.screen_note_text).startsWith("3"), Duration.ofMillis(50)));
        // the distance shows once; the centre-on-car, centre-on-me and search buttons show with their images
        Drawn.assertApart(location.findViewById(R.id.coordinator_screen_header), location.findViewById(R.id.screen_tax_text),
                location.findViewById(R.id.screen_note_text), location.findViewById(R.id.screen_fab), location.findViewById(R.id.button_row_label_text),
                location.findViewById(R.id.screen_icon_one), location.findViewById(R.id.screen_icon_two), location.findViewById(R.id.YR));
        // The rate text stays hidden here.
        assertFalse(location.findViewById(R.id.screen_rate_text).isShown());
        // A drawable on the first icon shows that its image was set.
        assertNotNull(((ImageView) location.findViewById(R.id.screen_icon_one)).getDrawable());
        // the car has moved: the refresh asks it for its position, and its new address shows
        // (the phone is online: WorkManager runs the action's status polling only on a validated network)
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network's capabilities are read, given the validated capability, and set back
        // on the connectivity shadow.
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // The car is moved on the server before the click, so the refresh can only pick up the new
        // position from the server.
        InhouseBackend.of(server).setLocation(VIN, 48.8606, 2.3376);
        location.findViewById(R.id.button_row_action_button).performClick();
        // The refresh is done once the address of the second place shows.
        assertTrue(AppStart.waitWhile(() -> !text(location, R.id.screen_tax_text).equals("Rue de Rivoli, Paris"), Duration.ofMillis(50)));
    }

    /**
     * Reads a TextView's text as a String; String.valueOf turns a null text into "null" rather
     * than throwing.
     */
    private static String text(VehicleLocationActivityDefault activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
