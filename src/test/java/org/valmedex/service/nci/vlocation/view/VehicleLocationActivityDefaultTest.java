package org.valmedex.service.nci.vlocation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.InhouseBackend;

/**
 * From the start, the navigation tab opens the vehicle location of a signed-in user's car (the
 * map is a device here and never gets ready), and its refresh button asks the car for its position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VehicleLocationActivityDefaultTest {

    private static final String VIN = "VIN00000000000001";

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
        vehicle.put("ivi", Map.of("present", true, "type", "0"));
        InhouseBackend.of(server).setLocation(VIN, 48.8584, 2.2945);
        server.signInAs(user);
        Intent next = AppStart.signIn();

        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(3));
        ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_vehicle);
        AppStart.settle(Duration.ZERO);
        Intent router = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(VehicleLocationActivity.class, router).setup();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VehicleLocationActivityDefault.class.getName(), open.getComponent().getClassName());
        VehicleLocationActivityDefault location = Robolectric.buildActivity(VehicleLocationActivityDefault.class, open).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.VHL_NotUpdatedLabel_2), text(location, R.id.button_row_label_text));

        // the refresh asks the car for its position: the button waits for the car's answer
        location.findViewById(R.id.button_row_action_button).performClick();
        AppStart.waitWhile(() -> location.findViewById(R.id.button_row_action_button).isEnabled(), Duration.ofMillis(100));
        assertFalse(location.findViewById(R.id.button_row_action_button).isEnabled());
    }

    private static String text(VehicleLocationActivityDefault activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
