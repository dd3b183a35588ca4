package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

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
import org.robolectric.annotation.LooperMode;

import org.valmedex.service.nci.garritix.NCIApplication;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A second-generation car whose owner never had its services activated: the services status
 * opens the services screen of that car, whose button has the back end activate them again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VehicleActivityServicesTriggerTest {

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
    public void theServicesScreenActivatesTheCarsServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("new@example.invalid", "Nia", "New");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000051", "Hatchback");
        vehicle.put("ccsGen", "1");
        vehicle.put("isServiceActivationInitiated", false);
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "DEACTIVATED");
        server.signInAs(user);

        Intent next = AppStart.signIn();
        Robolectric.buildActivity(VehicleActivityServicesStatus.class, next).setup();
        AppStart.settle(Duration.ofSeconds(2));
        // the profile that the sign-in loads in the background, whose country the activation names
        AppStart.waitWhile(() -> NCIApplication.getCurrentUserContext().getProfile() == null, Duration.ofMillis(100));
        VehicleActivityServicesTrigger services = Dashboards.open(VehicleActivityServicesTrigger.class);

        services.findViewById(R.id.detailSecondToggle).performClick();
        // the user context that the app then reloads closes the screen
        AppStart.waitWhile(() -> !services.isFinishing(), Duration.ofSeconds(1));
        Map<?, ?> service = (Map<?, ?>) ((List<?>) vehicle.get("services")).get(0);
        assertEquals("ACTIVATED", service.get("activationState"));
        assertTrue(services.isFinishing());
    }
}
