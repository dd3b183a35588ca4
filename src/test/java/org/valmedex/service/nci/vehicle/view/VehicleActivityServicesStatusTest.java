/*
 * Signs in a user whose one car has its stop-charging service deactivated, and follows the screens
 * that result. The BackendServer is created once in startServer and handed back in stopServer. The
 * test seeds the server, signs in, and builds VehicleActivityServicesStatus from the Intent that
 * AppStart.signIn returns. It waits for the toolbar to show the car's model, then checks the title
 * and the status text. Last, it taps the action button and expects Dashboards.open to reach
 * account settings.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/** A car whose services are all deactivated: the start opens the services status, whose button opens the account settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VehicleActivityServicesStatusTest {

    /**
     * Shared by the class's one test: set before it runs and passed to AppStart.stopServer after
     * it.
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
    public void deactivatedServicesShowTheStatusAndItsButtonOpensTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("off@example.invalid", "Olly", "Off");
        user.created = true;
        // The service id is read from the app's own string resources rather than written out in
        // the test.
        server.setService(server.addVehicle(user, "VIN00000000000041", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "DEACTIVATED");
        server.signInAs(user);

        Intent next = AppStart.signIn();
        // Because the car's service is deactivated, sign-in must lead to the status screen rather
        // than the dashboard.
        assertEquals(VehicleActivityServicesStatus.class.getName(), next.getComponent().getClassName());
        VehicleActivityServicesStatus status = Robolectric.buildActivity(VehicleActivityServicesStatus.class, next).setup().get();
        // The title can still be unset when setup returns, so this waits, with the given 100 ms
        // Duration, until it reads "Hatchback" before asserting.
        AppStart.waitWhile(() -> !"Hatchback".equals(((Toolbar) status.findViewById(R.id.toolbar)).getTitle().toString()), Duration.ofMillis(100));
        assertEquals("Hatchback", ((Toolbar) status.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(app.getString(R.string.idleTitle),
                ((TextView) status.findViewById(R.id.servicesStatusTitle)).getText().toString());

        // Dashboards.open is given the expected class only after the click, so the test relies on
        // this button having started account settings.
        status.findViewById(R.id.servicesStatusActionButton).performClick();
        Dashboards.open(AccountSettingsActivity.class);
    }
}
