package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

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
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;
import org.valmedex.service.nci.srpinhouse.view.activity.RouteDetailInHouseActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A signed-in user's start from the tap of a route plan's departure reminder: after its start
 * checks, the launcher opens the screen that the start context names, the in-house plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartNextActivityUtilsTest {

    private static final String VIN = "VIN00000000000031";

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
    public void routePlanStartContextOpensThePlan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("reminder@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        server.signInAs(null);

        // the intent that the reminder's notification opens (MyFirebaseMessagingService)
        Intent tap = new Intent(app, OneIdLoginActivity.class);
        tap.putExtra("startContextOfTheApplication", 202008);
        tap.putExtra("vin", VIN);
        tap.putExtra("ruleKey", "routeplan.departure.reminder");
        Robolectric.buildActivity(OneIdLoginActivity.class, tap).setup();
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        while (next != null && next.getComponent() == null) {
            next = AppStart.nextStarted(Duration.ofMillis(50));
        }
        assertNotNull("the start opened nothing", next);
        assertEquals(RouteDetailInHouseActivity.class.getName(), next.getComponent().getClassName());
    }
}
