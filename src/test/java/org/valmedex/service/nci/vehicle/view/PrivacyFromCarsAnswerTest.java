/*
 * Signs in a user whose car the back end reports with privacy mode on, and checks that sign-in
 * routes straight to the privacy dashboard titled with the car's model name. One BackendServer is
 * started before the class and stopped after it, and the single test seeds it with the user and
 * the car.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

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

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/** A car that the cars answer names in privacy mode: the start opens the privacy dashboard of that car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrivacyFromCarsAnswerTest {

    /**
     * Static because JUnit runs the class-level start and stop hooks as static methods; the test
     * adds its user and car to this one instance.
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
    public void aCarInPrivacyModeOpensThePrivacyDashboardAtSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("quiet@example.invalid", "Quinn", "Quiet");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, "VIN00000000000091", "Hatchback");
        // Set on the map that addVehicle returns, before sign-in, so the cars answer the start
        // reads already names privacy mode.
        car.put("privacyMode", "ON");
        server.setService(car, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);

        Intent next = AppStart.signIn();
        // A different screen class fails here, before any screen is built from the intent.
        assertEquals(VehicleActivityPrivacyOn.class.getName(), next.getComponent().getClassName());
        VehicleActivityPrivacyOn privacy = Robolectric.buildActivity(VehicleActivityPrivacyOn.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("Hatchback", ((Toolbar) privacy.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
