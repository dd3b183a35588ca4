/*
 * Opens the notification history for a user whose vehicle lacks the battery services, clicks the
 * only message's row and checks three outcomes: the server's stored message turns READ, a fragment
 * tagged info is shown, and no started activity is the battery status screen. The map that the
 * server returns for the message stays with the test, so its status field shows what the app
 * reported back.
 */
package org.valmedex.service.nci.notifications.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.battery.view.activity.BatteryStatusActivity;

import standin.AppStart;
import standin.BackendServer;

/**
 * A message of a feature that the vehicle lacks opens no screen but the "feature unavailable"
 * dialog, and is marked read all the same. The app starts once per process, so this test has its
 * own class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationHistoryUnavailableFeatureTest {

    /**
     * Started once for the class in the method below and stopped after it; the test passes it to
     * the history test's helpers.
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
    public void aMessageOfAMissingFeatureShowsTheInfoDialogAndIsRead() throws Exception {
        String vin = "VIN00000000000003";
        // no battery services
        BackendServer.User user = NotificationHistoryActivityDefaultTest.addUserWithVehicle(server, "nobattery@example.invalid", vin);
        Map<String, Object> message = server.notifications().addMessage(user, vin, "chargeev", "charge.failure",
                "Charge.Failed", "Charging could not start", "2026-01-02T10:00:00.000000+0000");
        NotificationHistoryActivityDefault screen = NotificationHistoryActivityDefaultTest.openHistory(server, user);

        // Two rows are awaited for one message, since the list holds one row more than the
        // messages shown, so position 0 is this message's row.
        RecyclerView list = NotificationHistoryActivityDefaultTest.awaitRows(screen, 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.waitWhile(() -> !"READ".equals(message.get("status")), Duration.ofMillis(50));
        AppStart.settle(Duration.ofMillis(200));

        assertEquals("READ", message.get("status"));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("info"));
        // Drains every activity that was started, ending only when none is left, so a battery
        // screen anywhere in the queue fails the check.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(BatteryStatusActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
