package org.valmedex.service.nci.smartrouteplanner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;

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
 * The detail screen's rule for FE0 vehicles: the send button first asks for confirmation, and only
 * the dialog's positive button sends the plan to the car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RouteDetailActivityConfirmTest {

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
    public void fe0VehicleSendsThePlanOnlyOnceConfirmed() throws Exception {
        // A departure two days ahead, unlike the ten minutes of the sent-plan test, keeps the plan
        // out of the already-sent case.
        RouteDetailActivity screen = RouteDetailActivityTest.openPlan(server, "VIN00000000000003", "FE0", OffsetDateTime.now().plusDays(2));

        screen.findViewById(R.id.srpDetailBtnSendPlan).performClick();
        // The looper is paused, so the click's queued work runs only while time is settled; the
        // latest dialog is read after that.
        AppStart.settle(Duration.ofMillis(500));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(screen.getString(R.string.send_plan_confirm_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The open dialog alone must not send anything.
        assertTrue(RouteDetailActivityTest.sentTo(server, "VIN00000000000003").isEmpty());
        // the help button beside cancel and send
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending is asynchronous, so this polls every 50 ms until the server sees a plan for this
        // VIN. Asserting exactly one then catches a double send.
        AppStart.waitWhile(() -> RouteDetailActivityTest.sentTo(server, "VIN00000000000003").isEmpty(), Duration.ofMillis(50));
        List<Map<String, Object>> sent = RouteDetailActivityTest.sentTo(server, "VIN00000000000003");
        assertEquals(1, sent.size());
    }
}
