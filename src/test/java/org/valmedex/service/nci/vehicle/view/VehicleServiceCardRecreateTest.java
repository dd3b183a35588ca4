/*
 * Reproduces a dashboard re-created while its vehicle service card is still waiting for its first
 * answers. The car gets the maintenance services and a due date. Four tasks that block on a latch
 * are queued on the app's executor, so work queued behind them is held until the latch is released
 * after setup. The test then sleeps a second and re-creates the activity. It waits for the due
 * text to leave its default and checks that the card in the new window is clickable.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertTrue;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.base.BaseApplication;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.vehicleservice.view.entrypoint.VehicleServiceEntryCardView;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.VehicleBackend;

/**
 * The dashboard re-created (a rotation) while its service card is still loading, whose answers
 * the card then never hears: the re-created card loads again, its loading ends, and it can be
 * tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VehicleServiceCardRecreateTest {

    /**
     * This VIN is used both for the seeded car and for the due-date post.
     */
    private static final String VIN = "VIN00000000000258";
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
    public void theRecreatedCardEndsItsLoading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("service2@example.invalid", "Serv", "Ice");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        // the maintenance services that show the service card
        server.setService(vehicle, app.getString(R.string.NCI_UID_MAINTENANCE), "ACTIVATED");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_M42A_1), "ACTIVATED");
        // Gives the car a due date on the back end, so the card has a due text to put in place of
        // its default.
        VehicleBackend.of(server).postDueDate(user.id, VIN, "20270115", 30000);
        server.signInAs(user);
        Intent next = AppStart.signIn();

        // the card's first answers are held until the dashboard is shown, and reach the main
        // thread only after the re-creation
        CountDownLatch held = new CountDownLatch(1);
        // Queues four tasks on the app's executor, each blocked on held until countDown below.
        for (int i = 0; i < 4; i++) {
            BaseApplication.getAppConfig().execute(-1, () -> {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so an interrupted task ends without losing the
                    // interrupt.
                    Thread.currentThread().interrupt();
                }
            });
        }
        ActivityController<VehicleActivityDefault> dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup();
        // The tasks are released only after setup has returned, so anything queued behind them
        // runs after the dashboard is shown.
        held.countDown();
        // A real-time sleep, not a looper step: background answers can finish meanwhile, but reach
        // the main thread only after the recreate below, at the old card.
        Thread.sleep(1000);
        dashboard.recreate();

        // Looked up through dashboard.get() after recreate, which returns the new activity, so the
        // checks apply to the re-created card.
        TextView due = dashboard.get().findViewById(R.id.vehicle_service_due);
        // Polls while the due text still equals the default string. A card whose loading never
        // ended would keep that text and stall here.
        AppStart.waitWhile(() -> app.getString(R.string.vehicle_service_default_due).equals(due.getText().toString()), Duration.ofMillis(100));
        AppStart.settle(Duration.ofSeconds(1));
        // find searches the new window's view tree for the card, which should be clickable once
        // its loading has ended.
        assertTrue(find(dashboard.get().getWindow().getDecorView(), VehicleServiceEntryCardView.class).isClickable());
    }
}
