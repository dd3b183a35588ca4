package org.valmedex.service.nci.oneid.login.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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
 * From the start, a user with one vehicle signs in through the login screen's own flow against the
 * stand-in back end and reaches the dashboard that VehicleActivityIntentFactory picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    private static BackendServer server;

    /** Runs in the sandbox before the application is created, so it reads the stand-in's URLs. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void signInReachesTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NCIApplication);
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        // an account that accepted the terms of use before: the sign-in goes on to create the user
        user.created = true;
        // one vehicle with an active service
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);

        Intent next = AppStart.signIn();

        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        assertTrue(server.isSignedIn(user));
    }
}
