/*
 * Signs a user in once so the app holds tokens, then has the server refuse any further sign-in and
 * starts the app from its launcher; the next started activity must be the dashboard. Since the
 * server no longer signs anyone in, reaching the dashboard shows that the start used the stored
 * tokens and not the sign-in page.
 */
package org.valmedex.service.nci.oneid.login.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A signed-in user starts the app again: the launcher asks the app version, and as it is still
 * supported, checks the stored tokens and opens the dashboard without the sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RestartSignedInTest {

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
    public void startWithStoredTokensOpensTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user is flagged created and given one vehicle with the stop-charging service
        // activated.
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        assertEquals(VehicleActivityDefault.class.getName(), AppStart.signIn().getComponent().getClassName());
        // nobody signs in at the sign-in page from now on
        server.signInAs(null);

        AppStart.launch();
        // Null here means the start opened nothing, which the message below reports before the
        // class check could throw on it.
        Intent next = AppStart.nextStarted(Duration.ofMillis(100));
        assertNotNull("the start opened nothing", next);
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
    }
}
