/*
 * Signs in a first user, logs out, confirms that only the login screen opens, then signs in a
 * second user with another VIN and nickname and checks that the dashboard title shows the second
 * nickname. Both users live on the same server for the class; the helper below creates each one
 * with its own vehicle.
 */
package org.valmedex.service.nci.oneid.login.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * After a logout, another user signs in on the same phone and the dashboard shows that user's own
 * vehicle, not the first user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecondUserSignInTest {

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
    public void theSecondUserSeesTheirOwnVehicle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.signInAs(user("first@example.invalid", "VIN00000000000001", "First car"));
        AppStart.signIn();

        // The logout must start the login screen as the next activity.
        NCIApplication.getInstance2().logout(false);
        Intent login = AppStart.nextStarted(Duration.ofMillis(100));
        assertEquals(OneIdLoginActivity.class.getName(), login.getComponent().getClassName());
        AppStart.settle(Duration.ofSeconds(1));
        // The loop starts with the login already taken and drains every later start; any screen
        // other than the login, such as a dashboard for the first user, fails here.
        for (Intent more = login; more != null; more = shadowOf(app).getNextStartedActivity()) {
            assertEquals(OneIdLoginActivity.class.getName(), more.getComponent().getClassName());
        }

        server.signInAs(user("second@example.invalid", "VIN00000000000002", "Second car"));
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // Waits until the title reads the second nickname, then asserts it, so a title still
        // showing First car after the wait fails the test.
        AppStart.waitWhile(() -> !"Second car".equals(((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString()), Duration.ofMillis(100));
        assertEquals("Second car", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /**
     * Each call adds a new user on the shared server, flagged created, with one vehicle carrying
     * the given VIN and nickname and the stop-charging service activated.
     */
    private static BackendServer.User user(String email, String vin, String nickname) {
        BackendServer.User user = server.addUser(email, "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, vin, "Hatchback");
        vehicle.put("vehicleNickName", nickname);
        server.setService(vehicle, RuntimeEnvironment.getApplication().getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        return user;
    }
}
