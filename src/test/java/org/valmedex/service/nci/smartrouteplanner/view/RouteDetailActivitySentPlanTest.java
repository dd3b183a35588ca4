package org.valmedex.service.nci.smartrouteplanner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.time.OffsetDateTime;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The detail screen's rule for a plan that leaves within 14 minutes: the car already has it, so
 * the send button only tells so and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RouteDetailActivitySentPlanTest {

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
    public void planLeavingWithinFourteenMinutesIsNotSentAgain() throws Exception {
        // A null model code avoids the FE0 confirmation step; ten minutes falls inside the
        // fourteen-minute window.
        RouteDetailActivity screen = RouteDetailActivityTest.openPlan(server, "VIN00000000000002", null, OffsetDateTime.now().plusMinutes(10));

        screen.findViewById(R.id.srpDetailBtnSendPlan).performClick();
        // Settling runs the click's queued work on the paused looper, so the dialog exists before
        // it is read.
        AppStart.settle(Duration.ofMillis(500));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.route_already_sent_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Filtering by this VIN ignores plans that other vehicles on the shared server received.
        assertTrue(RouteDetailActivityTest.sentTo(server, "VIN00000000000002").isEmpty());
    }
}
