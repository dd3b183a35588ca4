package org.valmedex.service.nci.addvehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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

import resources.R;
import standin.AddVehicleBackend;
import standin.AppStart;
import standin.BackendServer;

/**
 * A linked car whose proof of ownership is pending and whose services were never activated: the
 * sign-in opens the head-unit pairing screen for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddVehicleCCS2ActivityTest {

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
    public void pendingCarOpensThePairingScreen() throws Exception {
        BackendServer.User user = server.addUser("pending@example.invalid", "Dana", "Driver");
        user.created = true;
        java.util.Map<String, Object> vehicle = server.addVehicle(user, "SJNFAAJ10U3333333", "Crossover");
        vehicle.put("pooStatus", "PENDING");
        vehicle.put("isServiceActivationInitiated", false);
        server.setService(vehicle, RuntimeEnvironment.getApplication().getString(R.string.NCI_UID_EV_BATTERY), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(AddVehicleCCS2Activity.class.getName(), next.getComponent().getClassName());
        AddVehicleCCS2Activity screen = Robolectric.buildActivity(AddVehicleCCS2Activity.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        ViewPager pager = screen.findViewById(R.id.addVehiclePager);

        // the flow starts on its terms page, for the pending car
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(AddVehicleActivityTest.page(pager, org.valmedex.service.nci.addvehicle.view.page.ccs2.Step3TermsViewGroup.class));
    }
}
