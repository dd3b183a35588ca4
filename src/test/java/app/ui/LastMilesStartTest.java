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
import org.valmedex.service.nci.lastmiles.view.LastMilesActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A signed-in user's start from the tap of a last-mile push (the car has parked short of its
 * destination): after its start checks, the launcher opens the last-mile screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LastMilesStartTest {

    private static final String VIN = "VIN00000000000034";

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
    public void lastMilesStartContextOpensLastMiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("lastmiles@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // the car's navigation services, which the last-mile start context asks for
        server.setService(vehicle, app.getString(R.string.NCI_UID_SD), "ACTIVATED");
        server.setService(vehicle, app.getString(R.string.NCI_UID_NS), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        server.signInAs(null);

        // the intent that the last-mile notification opens (MyFirebaseMessagingService)
        Intent tap = new Intent(app, OneIdLoginActivity.class);
        tap.putExtra("startContextOfTheApplication", 201806);
        tap.putExtra("vin", VIN);
        tap.putExtra("ruleKey", "last.mile.destination.address");
        Robolectric.buildActivity(OneIdLoginActivity.class, tap).setup();
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        while (next != null && next.getComponent() == null) {
            next = AppStart.nextStarted(Duration.ofMillis(50));
        }
        assertNotNull("the start opened nothing", next);
        assertEquals(LastMilesActivity.class.getName(), next.getComponent().getClassName());
    }
}
