/*
 * Checks the store button path. A signed-in owner of a car with model code F16 lands on the
 * default dashboard. The test waits for the store button to become visible, taps it, and expects
 * the service store to be the next started screen.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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
import org.valmedex.service.nci.servicestore.view.ServiceStoreActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/** The owner of a car of a store model, in a store country: the dashboard's store button opens the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoreButtonTest {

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
    public void theStoreButtonOpensTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("store@example.invalid", "Sam", "Store");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000031", "Hatchback");
        // The model code is put on the car before sign-in, so the dashboard's first answer already
        // carries a car of the store model.
        vehicle.put("modelCode", "F16");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);

        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        View store = dashboard.findViewById(R.id.storeButtonContainer);
        // The button is not checked right after setup. The test waits while it is not VISIBLE, and
        // the assertion below catches a wait that ended with it still hidden.
        AppStart.waitWhile(() -> store.getVisibility() != View.VISIBLE, Duration.ofMillis(100));
        assertEquals(View.VISIBLE, store.getVisibility());

        store.performClick();
        // Dashboards.open asserts that the click started ServiceStoreActivity and builds it. A
        // click that starts nothing fails its not-null check.
        Dashboards.open(ServiceStoreActivity.class);
    }
}
