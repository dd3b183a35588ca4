package org.valmedex.service.nci.serviceupdate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/** A raised terms version opens the terms update, with the new terms, at the next start of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServiceUpdateActivityTest {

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
    public void aRaisedTermsVersionOpensTheTermsUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        assertEquals(VehicleActivityDefault.class.getName(), AppStart.signIn().getComponent().getClassName());
        server.dashboard().termsVersion = 2;

        AppStart.launch();
        Intent next = nextStarted(app);
        assertEquals(ServiceUpdateActivity.class.getName(), next.getComponent().getClassName());
        ServiceUpdateActivity screen = Robolectric.buildActivity(ServiceUpdateActivity.class, next).setup().get();
        AppStart.waitWhile(() -> !"Terms of use, version 2".equals(((TextView) screen.findViewById(R.id.value_text)).getText().toString()), Duration.ofMillis(100));
        assertEquals("Terms of use, version 2", ((TextView) screen.findViewById(R.id.value_text)).getText().toString());
    }

    private static Intent nextStarted(Application app) {
        Intent next = AppStart.nextStarted(Duration.ofMillis(100));
        assertNotNull("nothing was started", next);
        return next;
    }
}
