/*
 * Checks where the history sends the user for a navigation message saved with a null rule key. The
 * vehicle has NCI_UID_SD and NCI_UID_NS activated besides the default service. The default history
 * test's helpers sign the user in, open the history through its router and wait for rows. The list
 * then holds the message and its loading footer, so position 0 is the message.
 */
package org.valmedex.service.nci.notifications.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A navigation message in the history that carries no rule key opens the navigation settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationHistoryNavigationTest {

    /**
     * Started and stopped once for the class.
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
    public void aNavigationMessageWithoutRuleKeyOpensTheNavigationSettings() throws Exception {
        String vin = "VIN00000000000001";
        BackendServer.User user = NotificationHistoryActivityDefaultTest.addUserWithVehicle(server, "driver@example.invalid", vin,
                R.string.NCI_UID_SD, R.string.NCI_UID_NS);
        // The null argument is the rule key this test is about.
        server.notifications().addMessage(user, vin, "navigation", null,
                "Destination.Sent", "A destination was sent to the car", "2026-01-01T10:00:00.000000+0000");
        NotificationHistoryActivityDefault screen = NotificationHistoryActivityDefaultTest.openHistory(server, user);
        // Two rows are expected: the single message and the loading footer.
        RecyclerView list = NotificationHistoryActivityDefaultTest.awaitRows(screen, 2);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click may start its activity only after background work, so the looper settles for
        // 200 ms before the next started intent is read.
        AppStart.settle(Duration.ofMillis(200));
        // The class is compared by its name as a string, since this test does not import it.
        assertEquals("org.valmedex.service.nci.navigationsettings.view.NavigationSettingsActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
